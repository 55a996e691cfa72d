/*
 * Button handler for the two list-naming dialogs: it passes the dialog fragment and its EditText
 * array to a static method picked by kind, 0 calling RenameListDialogFragment.saveNewList and any
 * other value RenameListDialog.renameList.
 */
package app.ads;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.example.android.HungedGame.RenameListDialog;
import com.example.android.HungedGame.RenameListDialogFragment;

public final class TextDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final DialogFragment dialog;
    public final EditText[] inputs;

    public TextDialogClickListener(DialogFragment fragment, EditText[] texts, int k) {
        this.kind = k;
        this.dialog = fragment;
        this.inputs = texts;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        EditText[] inputs = this.inputs;
        DialogFragment dialog = this.dialog;
        // The array is stored as given, not copied, so the called method reads whatever the fields
        // hold at click time; kind must match the fragment's class or the cast fails.
        switch (kind) {
            case 0:
                RenameListDialogFragment.saveNewList((RenameListDialogFragment) dialog, inputs);
                break;
            default:
                RenameListDialog.renameList((RenameListDialog) dialog, inputs);
                break;
        }
    }

}
