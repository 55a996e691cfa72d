package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.irregularVerbs88.android.IrregularVerbs88.R;

/**
 * Lets the user choose the hidden column: infinitive, past, participle or random (positions 0 to
 * 3), handed to the listener's onPositionPicked. The listener does not survive recreation, so the
 * host sets it again, finding the dialog by the tag "chooseColumnDialog".
 */
public class ChooseColumnDialogFragment extends DialogFragment {
    private DialogListener listener;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] columns = {
                getString(R.string.infinitive),
                getString(R.string.past),
                getString(R.string.participle),
                getString(R.string.random)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.hidden_column);
        builder.setItems(columns, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositionPicked(which);
                }
            }
        });
        return builder.create();
    }
}
