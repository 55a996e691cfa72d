package app.ads;

import p1.f_2;

final class LoadAdTask implements Runnable {

    final f_2 adRequest;
    final InterstitialManager manager;

    LoadAdTask(InterstitialManager interstitialManager, f_2 request) {
        manager = interstitialManager;
        adRequest = request;
    }

    @Override
    public final void run() {
        // Runs on the UI thread via loadInterstitial; the listener writes the outcome back into
        // manager.
        AdLoadListener adLoadCallback = new AdLoadListener(this);
        y1.a_2.a(this.manager.activity, "ca-app-pub-0000000000000000/0000000000", this.adRequest, adLoadCallback);
    }
}
