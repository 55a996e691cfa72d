/*
 * One click handler class for buttons in three dialog classes, told apart by kind.
 */
package app.ads;

import android.content.DialogInterface;

import com.example.android.HungedGame.RenameListDialog;
import com.example.android.HungedGame.RenameListDialogFragment;
import com.example.android.HungedGame.VerbsDatabaseHelper;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    // The button only closes the dialog; each case merely reads a static field of its dialog class
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // StatsDialog passes 2, which lands in the default branch, as does any value other than 0
        // or 1.
        switch (kind) {
            case 0:
                int i = RenameListDialogFragment.initialValue;
                break;
            case 1:
                VerbsDatabaseHelper helper = RenameListDialog.dbHelper;
                break;
            default:
                int kind = StatsDialog.DEFAULT_KIND;
                break;
        }
    }
}
