package app.ads;

import android.content.SharedPreferences;

import p1.j_2;

/**
 * Forwards load results into the owning task's manager, which holds the current interstitial and
 * its timestamps.
 */
final class AdLoadListener extends c4.a_2 {

    final LoadAdTask task;

    AdLoadListener(LoadAdTask loadTask) {
        task = loadTask;
    }

    @Override
    public final void o(j_2 loadAdError) {
        task.manager.interstitialAd = null;

        // A failure right after a show retries once, then clears adShowing, so a second failure
        // does not retry.
        if (task.manager.adShowing) {
            task.manager.loadInterstitial();
            task.manager.adShowing = false;
        }

    }

    @Override
    public final void p(Object loaded) {
        y1.a_2 interstitialAd = (y1.a_2) loaded;
        task.manager.interstitialAd = interstitialAd;

        SharedPreferences.Editor editor = task.manager.prefs.edit();
        // reloadIfStale measures from this stamp, so each successful load defers the next reload
        // by two hours.
        editor.putLong("lastInterAdLoaded", System.currentTimeMillis());
        editor.apply();

    }

}
