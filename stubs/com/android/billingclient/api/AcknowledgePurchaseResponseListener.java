// Stand-in for the Play Billing client library (not served here), written for this project:
// the result of acknowledgePurchase.
package com.android.billingclient.api;

/**
 * Receives the result of acknowledgePurchase.
 */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
