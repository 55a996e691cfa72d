// Stand-in for the Play Billing client library (not served here), written for this project:
// the token of the purchase to acknowledge.
package com.android.billingclient.api;

/**
 * Parameters of acknowledgePurchase.
 */
public class AcknowledgePurchaseParams {

    final String purchaseToken;

    AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String purchaseToken;

        public Builder setPurchaseToken(String token) {
            purchaseToken = token;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
