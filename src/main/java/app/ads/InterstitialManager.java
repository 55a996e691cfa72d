package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.irregularVerbs88.android.IrregularVerbs88.R;

public final class InterstitialManager {

    /**
     * Static, so one switch covers every instance and loadBanner; it starts off, so nothing loads
     * before enableAds.
     */
    private static boolean adsEnabled = false;
    SharedPreferences prefs;
    InterstitialAd interstitialAd = null;
    final Activity activity;
    boolean adShowing = false;
    /** Whether a verb clip is playing; stored for its callers, nothing reads it. */
    boolean soundPlaying = false;
    /** Whether the last exercise scored ten out of ten; stored for its callers, nothing reads it. */
    boolean perfectScore = false;

    public InterstitialManager(Activity activityRef) {
        activity = activityRef;
        MobileAds.initialize(activityRef);
        this.prefs = activity.getSharedPreferences("recPrefs", Context.MODE_PRIVATE);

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
        mAdView.loadAd(new AdRequest.Builder().build());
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
            this.interstitialAd.show(this.activity);
            // Lets a later load failure in AdLoadListener trigger one reload.
            adShowing = true;
            // An ad shows only once, so the shown one is dropped and the next one loaded.
            this.interstitialAd = null;
            this.loadInterstitial();
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putLong("lastAdShow", System.currentTimeMillis());
            editor.apply();
        }
    }

    public final void loadInterstitial() {
        if (!adsEnabled) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        Runnable runnable = new LoadAdTask(this, adRequest);
        // runOnUiThread runs the task directly on the UI thread or posts it there from any other
        // thread.
        this.activity.runOnUiThread(runnable);
    }

    /**
     * Shows the activity's banner, only while ads are on.
     */
    public final void showBanner() {
        if (!adsEnabled) {
            return;
        }
        this.activity.findViewById(R.id.adView).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the activity's banner.
     */
    public final void hideBanner() {
        this.activity.findViewById(R.id.adView).setVisibility(View.GONE);
    }

    public final void setSoundPlaying(boolean playing) {
        this.soundPlaying = playing;
    }

    public final void setPerfectScore(boolean perfect) {
        this.perfectScore = perfect;
    }

}
