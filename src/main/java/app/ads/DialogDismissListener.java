/*
 * Forwards a dialog's dismissal to ExerciseFragment.onScoreDialogDismissed with the fragment and
 * position captured at construction, so the static handler knows which screen and entry it
 * concerns.
 */
package app.ads;

import android.content.DialogInterface;

import com.example.android.HungedGame.ExerciseFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ExerciseFragment screen;
    public final int index;

    public DialogDismissListener(ExerciseFragment screen, int position) {
        this.screen = screen;
        this.index = position;
    }


    public final void onDismiss(DialogInterface dialog) {
        ExerciseFragment.onScoreDialogDismissed(this.screen, this.index);
    }
}
