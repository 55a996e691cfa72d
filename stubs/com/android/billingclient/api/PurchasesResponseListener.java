// Stand-in for the Play Billing client library (not served here), written for this project:
// the result of queryPurchasesAsync.
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the result of queryPurchasesAsync.
 */
public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
