/*
 * Wraps a Play Billing client for one in-app product. The constructor builds the client with this
 * object as its purchase-update listener and starts connecting. handlePurchases turns purchase
 * results into NoAdsUpdater tasks and runs them on the listener's activity UI thread. Connection,
 * product-detail, purchase-query and acknowledge results each go to a new BillingListener for this
 * manager. queryPurchases and launchPurchaseFlow read billingClient directly, so they need a
 * client that destroy has not yet cleared.
 */
package com.example.android.HungedGame;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

public final class BillingManager implements PurchasesUpdatedListener {
    private final Activity activity;
    private BillingClient billingClient;
    /**
     * Read by handlePurchases, which casts it to SearchQueryListener, so another implementation
     * would throw ClassCastException there.
     */
    private final billing.BillingListener listener;
    /**
     * Nothing in this class assigns it; while it is null, launchPurchaseFlow does nothing.
     */
    ProductDetails productDetails = null;

    public BillingManager(Activity activity, billing.BillingListener purchaseListener) {
        new ArrayList<>();
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;
        this.listener = purchaseListener;
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.enablePendingPurchases();
        // The manager itself is registered with the builder before the client is built, so
        // setListener must come before build.
        builder.setListener(this);
        this.billingClient = builder.build();
        // startConnection is asynchronous, so the client may not be ready yet when the constructor
        // returns.
        this.billingClient.startConnection(new BillingListener(this));
        Log.d("BillingManager", "Starting setup.");
    }

    /**
     * Builds a query for one INAPP product id and sends it asynchronously; the result goes to a
     * new BillingListener for the given manager.
     */
    static void querySkuDetails(BillingManager billingManager) {
        billingManager.getClass();
        ArrayList arrayList = new ArrayList();
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductId("inglesdivino.com_eiv_no_ads");
        productBuilder.setProductType(BillingClient.ProductType.INAPP);
        arrayList.add(productBuilder.build());
        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        paramsBuilder.setProductList(arrayList);
        QueryProductDetailsParams params = paramsBuilder.build();
        billingManager.billingClient.queryProductDetailsAsync(params, new BillingListener(billingManager));
    }

    /**
     * Shared by onPurchasesUpdated and, through its list parameter, any caller holding a purchase
     * list. A non-OK response code or a null list returns without posting anything, whether the
     * code is 1 (USER_CANCELED) or any other.
     */
    final void handlePurchases(BillingResult billingResult, List list) {
        billing.BillingListener purchaseListener = this.listener;
        if (billingResult.getResponseCode() != 0 || list == null) {
            if (billingResult.getResponseCode() != 1) {
                purchaseListener.getClass();
                return;
            }
            return;
        }
        // An OK result with no purchases posts false for the product id, so the listener sees the
        // product as not owned.
        if (list.isEmpty()) {
            SearchQueryListener searchQueryListener = (SearchQueryListener) purchaseListener;
            NoAdsUpdater update = new NoAdsUpdater(searchQueryListener, "inglesdivino.com_eiv_no_ads", false);
            searchQueryListener.activity.runOnUiThread(update);
            return;
        }
        // Only purchases whose getPurchaseState() is 1 are handled, and each product id they hold is posted with
        // true.
        for (Purchase purchase : (List<Purchase>) list) {
            if (purchase.getPurchaseState() == 1) {
                // Each product id in a purchase gets its own UI-thread update; a purchase holding
                // two products posts two updates.
                for (String product : (List<String>) purchase.getProducts()) {
                    SearchQueryListener searchQueryListener = (SearchQueryListener) purchaseListener;
                    NoAdsUpdater update = new NoAdsUpdater(searchQueryListener, product, true);
                    searchQueryListener.activity.runOnUiThread(update);
                }
                // When isAcknowledged() is false, an acknowledge request is built from getPurchaseToken() and sent. When it is
                // true, nothing is sent.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder acknowledgeBuilder = AcknowledgePurchaseParams.newBuilder();
                    acknowledgeBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams acknowledgeParams = acknowledgeBuilder.build();
                    // The acknowledge result is passed to a new BillingListener rather than
                    // handled here.
                    this.billingClient.acknowledgePurchase(acknowledgeParams, new BillingListener(this));
                }
            }
        }
    }

    /**
     * The client is released and cleared only when it exists and isReady() returns true. Otherwise the
     * field is left untouched.
     */
    public final void destroy() {
        Log.d("BillingManager", "Destroying the manager.");
        BillingClient client = this.billingClient;
        if (client != null && client.isReady()) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }

    public final void launchPurchaseFlow() {
        ProductDetails details = this.productDetails;
        if (details != null) {
            BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            productParamsBuilder.setProductDetails(details);
            ArrayList arrayList = new ArrayList();
            arrayList.add(productParamsBuilder.build());
            BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
            flowParamsBuilder.setProductDetailsParamsList(arrayList);
            // The returned result is ignored; the outcome of the flow arrives later through
            // onPurchasesUpdated.
            this.billingClient.launchBillingFlow(this.activity, flowParamsBuilder.build()).getClass();
        }
    }

    /**
     * The billing client calls this because the constructor registered this object with
     * setListener.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        handlePurchases(billingResult, list);
    }

    /**
     * Asks asynchronously for owned INAPP purchases; the response goes to a new BillingListener
     * for this manager.
     */
    public final void queryPurchases() {
        QueryPurchasesParams.Builder queryBuilder = QueryPurchasesParams.newBuilder();
        queryBuilder.setProductType(BillingClient.ProductType.INAPP);
        this.billingClient.queryPurchasesAsync(queryBuilder.build(), new BillingListener(this));
    }
}
