package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.client.b0_2;
import p1.e_2;
import p1.f_2;
import y1.a_2;

public final class InterstitialManager {

    /**
     * Static, so one switch covers every instance and loadBanner; it starts off, so nothing loads
     * before enableAds.
     */
    private static boolean adsEnabled = false;
    SharedPreferences prefs;
    a_2 interstitialAd = null;
    final Activity activity;
    boolean adShowing = false;

    public InterstitialManager(Activity activityRef) {
        activity = activityRef;
        b0_2.c().h(activityRef);
        this.prefs = activity.getSharedPreferences("recPrefs", 0);

        // Backdate the last show so the first interstitial becomes due 20 seconds after start
        SharedPreferences.Editor editor = this.prefs.edit();
        // now − 180000 + 20000 = now − 160000, which already exceeds the 60000 ms favorite
        // threshold, so that path is due at once.
        editor.putLong("lastAdShow", System.currentTimeMillis() - 180000L + 20000);
        editor.apply();

    }

    public static void disableAds() {
        adsEnabled = false;
    }

    public static void enableAds() {
        adsEnabled = true;
    }

    public static boolean isEnabled() {
        return adsEnabled;
    }

    public static void loadBanner(AdView mAdView) {
        if (!adsEnabled) {
            return;
        }
        mAdView.b(new e_2().c());
    }

    public final void reloadIfStale() {
        if (!adsEnabled) {
            return;
        }
        long lastAdLoaded = this.prefs.getLong("lastInterAdLoaded", 0L);
        // 7200000 ms is two hours; a missing stamp reads as 0, so the first call always loads.
        if (System.currentTimeMillis() - lastAdLoaded > 7200000L) {
            this.loadInterstitial();
        }
    }

    public final void showIfDue(boolean isFavorite) {
        if (!adsEnabled) {
            return;
        }
        long lastShow = this.prefs.getLong("lastAdShow", 0L);
        // Favorites are due after one minute (60000 ms), everything else after three (180000 ms).
        if (isFavorite) {
            if (System.currentTimeMillis() - lastShow > 60000L) {
                this.showInterstitial();
            }
        } else if (System.currentTimeMillis() - lastShow > 180000L) {
            this.showInterstitial();
        }
    }

    private void showInterstitial() {
        // Without a loaded ad nothing is shown and lastAdShow keeps its old value, so the next
        // call tries again.
        if (this.interstitialAd != null) {
            this.interstitialAd.d(this.activity);
            // Lets a later load failure in AdLoadListener trigger one reload.
            adShowing = true;
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putLong("lastAdShow", System.currentTimeMillis());
            editor.apply();
        }
    }

    public final void loadInterstitial() {
        if (!adsEnabled) {
            return;
        }
        f_2 adRequest = new e_2().c();
        Runnable runnable = new LoadAdTask(this, adRequest);
        // runOnUiThread runs the task directly on the UI thread or posts it there from any other
        // thread.
        this.activity.runOnUiThread(runnable);
    }

}
