package com.example.android.HungedGame;

import tasks.Task;

/**
 * Runs the fragment's callbacks when executed as a task. If no callback is set, nothing happens.
 */
public final class ActionRunner implements CallbackTrigger, Task {
    public final int type;
    public final SelectVerbsFragment fragment;

    public ActionRunner(SelectVerbsFragment selectVerbsFragment, int i) {
        this.type = i;
        this.fragment = selectVerbsFragment;
    }

    @Override
    public final void run() {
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
