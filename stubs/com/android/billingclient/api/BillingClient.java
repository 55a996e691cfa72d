// Stand-in for the Play Billing client library (not served here), written for this project:
// a client that connects at once, knows every product it is asked about, holds no purchase
// unless a test adds one with addTestPurchase, and whose purchase flow ends unpaid (the user
// cancels). Every answer is posted to the main looper, as the real client answers later on the
// main thread. No network.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing client stand-in, built by newBuilder(context).setListener(..).build().
 */
public class BillingClient {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    private static final List<Purchase> heldPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test-only: makes this stand-in hold a purchased, not yet acknowledged in-app product, so
     * later purchase queries report it. Nothing in src/main may call this.
     */
    public static void addTestPurchase(String productId) {
        heldPurchases.add(new Purchase(productId, "test-token-" + heldPurchases.size()));
    }

    /**
     * Test-only: drops every purchase added with addTestPurchase. Nothing in src/main may call
     * this.
     */
    public static void clearTestPurchases() {
        heldPurchases.clear();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        ArrayList<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(OK), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>(heldPurchases);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(OK), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : heldPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(OK)));
    }

    /**
     * The flow opens and the user cancels it: the listener gets USER_CANCELED and no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        return new BillingResult(OK);
    }

    /**
     * Product types.
     */
    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
