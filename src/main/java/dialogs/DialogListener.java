package dialogs;

/**
 * Told which position the user picked in ChooseColumnDialogFragment.
 */
public interface DialogListener {
    void onPositionPicked(int position);
}
