package dialogs;

/**
 * Told when the user accepts a ConfirmationDialogFragment.
 */
public interface ConfirmListener {
    void onConfirm();
}
