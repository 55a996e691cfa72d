/*
 * Click handler for SequenceExerciseFragment views, one class for two actions told apart by kind:
 * 0 opens showStats, any other value runs onCheckClicked, each given the fragment captured at
 * construction.
 */
package app.ads;

import android.view.View;

import com.example.android.HungedGame.SequenceExerciseFragment;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SequenceExerciseFragment owner;

    public ViewClickListener(SequenceExerciseFragment owner, int k) {
        kind = k;
        this.owner = owner;
    }

    @Override
    public void onClick(View myView) {
        SequenceExerciseFragment owner = this.owner;
        switch (kind) {
            case 0:
                SequenceExerciseFragment.showStats(owner);
                break;
            default:
                SequenceExerciseFragment.onCheckClicked(owner);
                break;
        }
    }
}
