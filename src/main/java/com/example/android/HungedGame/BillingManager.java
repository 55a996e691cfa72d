package com.example.android.HungedGame;

import android.app.Activity;
import android.util.Log;

import listeners.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one billing client for an activity and reports purchase state through the listener. The
 * listener is cast to SearchQueryListener whenever a state is posted.
 */
public final class BillingManager {
    private final Activity activity;
    private com.android.billingclient.api.d_2 billingClient;
    private final PurchaseListener listener;
    com.android.billingclient.api.q_2 productDetails = null;

    public BillingManager(Activity activity, PurchaseListener purchaseListener) {
        new ArrayList<>();
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;
        this.listener = purchaseListener;
        com.android.billingclient.api.c_2 builder = com.android.billingclient.api.d_2.e(activity);
        builder.b();
        // The manager itself is registered with the builder before the client is built, so
        // builder.c must come before builder.a.
        builder.c(this);
        this.billingClient = builder.a();
        this.billingClient.h(new BillingListener(this));
        Log.d("BillingManager", "Starting setup.");
    }

    /**
     * Requests details for one product. The result goes to a new BillingListener.
     */
    static void querySkuDetails(BillingManager billingManager) {
        billingManager.getClass();
        ArrayList arrayList = new ArrayList();
        com.android.billingclient.api.h_2 productBuilder = new com.android.billingclient.api.h_2();
        productBuilder.d();
        productBuilder.e();
        arrayList.add(productBuilder.b());
        com.android.billingclient.api.o paramsBuilder = new com.android.billingclient.api.o();
        paramsBuilder.b(arrayList);
        com.android.billingclient.api.v params = paramsBuilder.a();
        billingManager.billingClient.f(params, new BillingListener(billingManager));
    }

    final void handlePurchases(com.android.billingclient.api.k_2 billingResult, List list) {
        PurchaseListener purchaseListener = this.listener;
        // Any non-zero result code or a null list returns without posting anything. Code 1 and
        // other codes take the same exit.
        if (billingResult.b() != 0 || list == null) {
            if (billingResult.b() != 1) {
                purchaseListener.getClass();
                return;
            }
            return;
        }
        // An empty list posts the fixed product id with false. The update runs on the listener
        // activity's UI thread.
        if (list.isEmpty()) {
            SearchQueryListener searchQueryListener = (SearchQueryListener) purchaseListener;
            PurchaseStateUpdate update = new PurchaseStateUpdate(searchQueryListener, "inglesdivino.com_eiv_no_ads", false);
            searchQueryListener.activity.runOnUiThread(update);
            return;
        }
        // Only purchases whose b() is 1 are handled, and each product id they hold is posted with
        // true.
        for (com.android.billingclient.api.s_2 purchase : (List<com.android.billingclient.api.s_2>) list) {
            if (purchase.b() == 1) {
                for (String product : (List<String>) purchase.a()) {
                    SearchQueryListener searchQueryListener = (SearchQueryListener) purchaseListener;
                    PurchaseStateUpdate update = new PurchaseStateUpdate(searchQueryListener, product, true);
                    searchQueryListener.activity.runOnUiThread(update);
                }
                // When d() is false, an acknowledge request is built from c() and sent. When it is
                // true, nothing is sent.
                if (!purchase.d()) {
                    com.android.billingclient.api.a_2 acknowledgeBuilder = new com.android.billingclient.api.a_2();
                    acknowledgeBuilder.e(purchase.c());
                    com.android.billingclient.api.a_2 acknowledgeParams = acknowledgeBuilder.a();
                    this.billingClient.a(acknowledgeParams, new BillingListener(this));
                }
            }
        }
    }

    /**
     * The client is released and cleared only when it exists and c() returns true. Otherwise the
     * field is left untouched.
     */
    public final void destroy() {
        Log.d("BillingManager", "Destroying the manager.");
        com.android.billingclient.api.d_2 client = this.billingClient;
        if (client != null && client.c()) {
            this.billingClient.b();
            this.billingClient = null;
        }
    }

    /**
     * Does nothing while productDetails is null.
     */
    public final void launchPurchaseFlow() {
        com.android.billingclient.api.q_2 details = this.productDetails;
        if (details != null) {
            com.android.billingclient.api.h_2 productParamsBuilder = new com.android.billingclient.api.h_2();
            productParamsBuilder.c(details);
            ArrayList arrayList = new ArrayList();
            arrayList.add(productParamsBuilder.a());
            com.android.billingclient.api.g_2 flowParamsBuilder = com.android.billingclient.api.l_2.a();
            flowParamsBuilder.b(arrayList);
            // The value returned by the launch call is discarded.
            this.billingClient.d(this.activity, flowParamsBuilder.a()).getClass();
        }
    }

    public final void onPurchasesUpdated(com.android.billingclient.api.k_2 billingResult, List list) {
        handlePurchases(billingResult, list);
    }

    public final void queryPurchases() {
        com.android.billingclient.api.a_2 queryBuilder = new com.android.billingclient.api.a_2();
        queryBuilder.d();
        this.billingClient.g(queryBuilder.b(), new BillingListener(this));
    }
}
