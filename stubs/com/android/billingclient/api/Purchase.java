// Stand-in for the Play Billing client library (not served here), written for this project:
// a purchased product as BillingClient.addTestPurchase makes it.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * One purchase of one product; its state is always 1 (PURCHASED).
 */
public class Purchase {

    private final String productId;
    private final String purchaseToken;
    boolean acknowledged = false;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
