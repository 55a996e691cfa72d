/*
 * Receives the outcome of a load started by LoadAdTask and records it on the shared
 * InterstitialManager: success stores the ad and its load time, which reloadIfStale checks against
 * two hours; failure clears the ad.
 */
package app.ads;

import android.content.SharedPreferences;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class AdLoadListener extends InterstitialAdLoadCallback {

    final LoadAdTask task;

    AdLoadListener(LoadAdTask loadTask) {
        task = loadTask;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        task.manager.interstitialAd = null;

        // showInterstitial sets adShowing before it requests the next ad, so a failure right after
        // a show retries once and then clears the flag.
        if (task.manager.adShowing) {
            task.manager.loadInterstitial();
            task.manager.adShowing = false;
        }

    }

    @Override
    public final void onAdLoaded(InterstitialAd loaded) {
        InterstitialAd interstitialAd = loaded;
        task.manager.interstitialAd = interstitialAd;

        SharedPreferences.Editor editor = task.manager.prefs.edit();
        editor.putLong("lastInterAdLoaded", System.currentTimeMillis());
        editor.apply();

    }

}
