package com.example.android.HungedGame;

import dialogs.ConfirmListener;

/**
 * Runs the fragment's callbacks when a confirmation is accepted. As a SaveListListener it is also
 * the name dialog's listener, whose saveNewList reads type and fragment. If no callback is set,
 * nothing happens.
 */
public final class ActionRunner implements SaveListListener, ConfirmListener {
    public final int type;
    public final SelectVerbsFragment fragment;

    public ActionRunner(SelectVerbsFragment selectVerbsFragment, int i) {
        this.type = i;
        this.fragment = selectVerbsFragment;
    }

    @Override
    public final void onConfirm() {
        int i = this.type;
        SelectVerbsFragment selectVerbsFragment = this.fragment;
        // Type 2 and every other type take the same path, so the type value never changes the
        // outcome.
        switch (i) {
            case 2:
                Callback callback = selectVerbsFragment.callbacks;
                if (callback != null) {
                    callback.run();
                    return;
                }
                return;
            default:
                Callback otherCallback = selectVerbsFragment.callbacks;
                if (otherCallback != null) {
                    otherCallback.run();
                    return;
                }
                return;
        }
    }
}
