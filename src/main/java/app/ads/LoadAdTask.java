/*
 * Runnable that InterstitialManager.loadInterstitial posts to the UI thread; it starts the
 * interstitial load with the stored request and an AdLoadListener linked back to this task's
 * manager, which receives the result.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

final class LoadAdTask implements Runnable {

    final AdRequest adRequest;
    final InterstitialManager manager;

    LoadAdTask(InterstitialManager interstitialManager, AdRequest request) {
        manager = interstitialManager;
        adRequest = request;
    }

    @Override
    public final void run() {
        AdLoadListener adLoadCallback = new AdLoadListener(this);
        InterstitialAd.load(this.manager.activity, "ca-app-pub-0000000000000000/0000000000", this.adRequest, adLoadCallback);
    }
}
