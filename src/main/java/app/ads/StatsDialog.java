/*
 * Shows a hit and fail tally with a percentage in an alert dialog, and on dismissal asks the
 * shared ad manager whether an interstitial is due. onCreateDialog builds the dialog and registers
 * a DialogShowListener whose onShow calls updateStats once the layout exists. Counts set through
 * setHits and setFails before showing survive recreation through the saved-state bundle.
 */
package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.example.android.HungedGame.MainActivity;

public class StatsDialog extends DialogFragment {

    /**
     * Read by DialogClickListener's default branch, the one this dialog's button uses.
     */
    public static final int DEFAULT_KIND;
    private AlertDialog dialog;
    /**
     * Declared as DialogConfig but set only through setConfig with a StatsDialogConfig, which is
     * what makes the cast in onDismiss hold.
     */
    private DialogConfig config;
    private int hits = 0;
    private int fails = 0;
    private int total = 0;

    static {
        DEFAULT_KIND = 0;
    }

    public final void setFails(int value) {
        this.fails = value;
    }

    public final void setHits(int value) {
        this.hits = value;
    }

    public final void setConfig(StatsDialogConfig aConfig) {
        this.config = aConfig;
    }

    /**
     * Call only once the dialog is shown, since dialog.dialog is set in onCreateDialog and
     * findViewById needs the inflated layout.
     */
    public static void updateStats(StatsDialog dialog) {

        TextView hits = (TextView) dialog.dialog.findViewById(com.irregularVerbs88.android.IrregularVerbs88.R.id.txt_hits);
        TextView fails = (TextView) dialog.dialog.findViewById(com.irregularVerbs88.android.IrregularVerbs88.R.id.txt_fails);
        TextView score = (TextView) dialog.dialog.findViewById(com.irregularVerbs88.android.IrregularVerbs88.R.id.txt_score);
        int hits2 = dialog.hits;
        // Float division: 7 hits and 3 fails give 700 / 10 = 70, shown as "70%"; with no answers 0
        // / 0 is NaN, which the int cast turns into 0.
        int percentage = (int) (hits2 * 100.0f / (dialog.fails + hits2));
        // Each view is checked for null, so a layout lacking one of these ids still fills the
        // rest.
        if (hits != null) {
            hits.setText(String.valueOf(hits2));
        }
        if (fails != null) {
            fails.setText(String.valueOf(dialog.fails));
        }
        if (score != null) {
            score.setText(percentage + "%");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read back in onCreateDialog.
        savedInstanceState.putInt("hits", hits);
        savedInstanceState.putInt("fails", fails);
        savedInstanceState.putInt("total", total);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without a config, dismissal never asks for an ad.
        if (config != null) {
            // Both branches request showIfDue(false), so either kind waits for the three-minute
            // gap since the last show.
            switch (((StatsDialogConfig) config).kind) {
                case 0:
                    MainActivity.adManager.showIfDue(false);
                    break;
                default:
                    MainActivity.adManager.showIfDue(false);
                    break;
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // After recreation the saved counts replace whatever the fields were reset to.
        if (savedInstanceState != null) {
            hits = savedInstanceState.getInt("hits");
            fails = savedInstanceState.getInt("fails");
            total = savedInstanceState.getInt("total");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
        builder.setView(com.irregularVerbs88.android.IrregularVerbs88.R.layout.dialog_stats);
        builder.setPositiveButton(com.irregularVerbs88.android.IrregularVerbs88.R.string.accept, new DialogClickListener(2));
        this.dialog = builder.create();
        // The show listener is what calls updateStats, after the dialog's views have been
        // inflated.
        dialog.setOnShowListener(new DialogShowListener(this, 1));
        return dialog;
    }
}
