// Stand-in for the Play Billing client library (not served here), written for this project:
// the connection's set-up result and its loss.
package com.android.billingclient.api;

/**
 * Receives the connection's set-up result and its loss.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
