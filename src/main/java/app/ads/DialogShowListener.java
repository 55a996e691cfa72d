/*
 * Defers work that needs a dialog's inflated views until onShow, then passes the stored fragment
 * to a static method picked by kind: 0 attaches ListDialogFragment's click listener, anything else
 * fills StatsDialog's counts.
 */
package app.ads;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.example.android.HungedGame.ListDialogFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final DialogFragment dialog;

    public DialogShowListener(DialogFragment fragment, int k) {
        this.kind = k;
        this.dialog = fragment;
    }

    @Override
    public void onShow(DialogInterface di) {
        DialogFragment dialog = this.dialog;
        switch (kind) {
            case 0:
                // Kind must match the fragment's class, or the cast throws ClassCastException when
                // the dialog appears.
                ListDialogFragment.attachClickListener((ListDialogFragment) dialog);
                break;
            default:
                StatsDialog.updateStats((StatsDialog) dialog);
                break;
        }
    }

}
