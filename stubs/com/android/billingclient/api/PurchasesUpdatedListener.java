// Stand-in for the Play Billing client library (not served here), written for this project:
// the result of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the result of a purchase flow.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
