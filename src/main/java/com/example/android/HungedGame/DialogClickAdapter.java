/*
 * Routes one dialog button click to an action chosen by kind. Kinds 0, 1 and 2 cast the target to
 * AppRater and call rate, remindLater or hideRater. Any other kind treats the target as a
 * ListDialogFragment and hands it the clicked index.
 */
package com.example.android.HungedGame;

import android.content.DialogInterface;

public final class DialogClickAdapter implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                AppRater.rate((AppRater) obj);
                return;
            case 1:
                AppRater.remindLater((AppRater) obj);
                return;
            case 2:
                AppRater.hideRater((AppRater) obj);
                return;
            default:
                ListDialogFragment listDialogFragment = (ListDialogFragment) obj;
                ListDialogListener listDialogListener = listDialogFragment.listener;
                // With no listener set, the click is dropped; otherwise the dialog's which value
                // is passed on unchanged.
                if (listDialogListener != null) {
                    listDialogListener.onItemSelected(listDialogFragment, i);
                    return;
                }
                return;
        }
    }
}
