// Stand-in for the Play Billing client library (not served here), written for this project:
// the result of queryProductDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the result of queryProductDetailsAsync.
 */
public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
