/*
 * Forwards a focus change on one exercise row field to a static ExerciseAdapter handler chosen by
 * mode, passing along the adapter, the row position and the focus flag.
 */
package com.example.android.HungedGame;

import android.view.View;

public final class FocusChangeListener implements  View.OnFocusChangeListener{

    public final ExerciseAdapter owner;
    public final int mode;
    public final int position;

    public FocusChangeListener(ExerciseAdapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode){
            case 0:
                ExerciseAdapter.onInfinitiveFocus(owner, position, hasFocus);
                break;
            case 1:
                ExerciseAdapter.onPastFocus(owner, position, hasFocus);
                break;
            // Any mode other than 0 or 1 falls through to the participle handler.
            default:
                ExerciseAdapter.onParticipleFocus(owner, position, hasFocus);
        }
    }
}
