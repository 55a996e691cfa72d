package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to confirm an action: a title, a message, a negative button that only closes and a
 * positive button that calls the listener's onConfirm. The texts survive recreation; the listener
 * does not, so the host sets it again, finding the dialog by the tag it was shown with.
 */
public class ConfirmationDialogFragment extends DialogFragment {
    private String title;
    private String message;
    private String negativeButtonText;
    private String positiveButtonText;
    private ConfirmListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButtonText(String text) {
        this.negativeButtonText = text;
    }

    public void setPositiveButtonText(String text) {
        this.positiveButtonText = text;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("negativeButtonText", negativeButtonText);
        outState.putString("positiveButtonText", positiveButtonText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            negativeButtonText = savedInstanceState.getString("negativeButtonText");
            positiveButtonText = savedInstanceState.getString("positiveButtonText");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(negativeButtonText, null);
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return builder.create();
    }
}
