/*
 * Runs once a list-naming dialog appears and its views exist, passing the fragment and the
 * EditText array to a setup method chosen by kind: 0 calls RenameListDialogFragment.bindNameField,
 * any other value RenameListDialog.initNameInput.
 */
package app.ads;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.example.android.HungedGame.RenameListDialog;
import com.example.android.HungedGame.RenameListDialogFragment;

public final class TextDialogShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final DialogFragment dialog;
    public final EditText[] inputs;

    public TextDialogShowListener(DialogFragment fragment, EditText[] texts, int k) {
        this.kind = k;
        this.dialog = fragment;
        this.inputs = texts;
    }

    @Override
    public void onShow(DialogInterface di) {
        EditText[] inputs = this.inputs;
        DialogFragment dialog = this.dialog;
        // Pairing kind with the matching fragment class is up to the caller; a wrong pair throws
        // ClassCastException as soon as the dialog shows.
        switch (kind) {
            case 0:
                RenameListDialogFragment.bindNameField((RenameListDialogFragment) dialog, inputs);
                break;
            default:
                RenameListDialog.initNameInput((RenameListDialog) dialog, inputs);
                break;
        }
    }

}
