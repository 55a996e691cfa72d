/*
 * Runnable that shows or hides the activity's ad view from a purchase result, reaching the
 * activity through the owning SearchQueryListener.
 */
package com.example.android.HungedGame;

public final class NoAdsUpdater implements Runnable {
    public final SearchQueryListener owner;
    public final String productId;
    public final boolean purchased;

    public NoAdsUpdater(SearchQueryListener owner, String productId, boolean purchased) {
        this.owner = owner;
        this.productId = productId;
        this.purchased = purchased;
    }

    @Override
    public final void run() {
        SearchQueryListener owner = this.owner;
        // Only this one fixed product id has any effect; any other id does nothing.
        if (productId.equals("inglesdivino.com_eiv_no_ads")) {
            boolean purchased = this.purchased;
            MainActivity activity = owner.activity;
            if (purchased) MainActivity.hideAdView(activity);
            else {
                MainActivity.showAdView(activity);
            }
        }
    }
}
