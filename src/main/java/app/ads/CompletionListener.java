/*
 * Routes a MediaPlayer completion to one of six static VerbsListFragment steps chosen by kind, so
 * one listener class can serve several clips, each with its own follow-up action.
 */
package app.ads;

import android.media.MediaPlayer;

import com.example.android.HungedGame.VerbsListFragment;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final VerbsListFragment owner;

    public CompletionListener(VerbsListFragment owner, int k) {
        kind = k;
        this.owner = owner;
    }


    public final void onCompletion(MediaPlayer mediaPlayer) {
        VerbsListFragment owner = this.owner;
        // Kind is fixed at construction: a listener built with 2 always starts the first word when
        // its clip ends, and any value outside 0 to 4 stops the second sound.
        switch (kind) {
            case 0:
                VerbsListFragment.stopMainSound(owner);
                break;
            case 1:
                VerbsListFragment.replayFirstWord(owner);
                break;
            case 2:
                VerbsListFragment.playFirstWord(owner);
                break;
            case 3:
                VerbsListFragment.stopFirstSound(owner);
                break;
            case 4:
                VerbsListFragment.playSecondWord(owner);
                break;
            default:
                VerbsListFragment.stopSecondSound(owner);
                break;
        }
    }
}
