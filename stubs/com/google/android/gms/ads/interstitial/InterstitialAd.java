// Stand-in for Google Mobile Ads' InterstitialAd (the library is not served here), written for
// this project: load hands a new ad to the callback at once, and show opens a plain full-screen
// Dialog holding one line of text, which the back key closes; like the real one, an ad shows only
// once. No network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

/**
 * Interstitial ad stand-in.
 */
public class InterstitialAd {

    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Interstitial ad (stand-in)");
        dialog.setContentView(text);
        dialog.show();
    }
}
