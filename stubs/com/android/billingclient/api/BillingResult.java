// Stand-in for the Play Billing client library (not served here), written for this project:
// the response code of one call.
package com.android.billingclient.api;

/**
 * Result of a billing call: 0 is OK, 1 is USER_CANCELED.
 */
public class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
