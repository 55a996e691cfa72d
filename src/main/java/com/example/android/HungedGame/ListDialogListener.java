/*
 * Callbacks for the list dialog: ClickHandler calls onDismiss from the create-list button, and
 * onItemSelected carries a chosen position.
 */
package com.example.android.HungedGame;

interface ListDialogListener {
    void onDismiss();

    void onItemSelected(ListDialogFragment listDialogFragment, int i);
}
