// Stand-in for the Play Billing client library (not served here), written for this project:
// a product's id and type, nothing else.
package com.android.billingclient.api;

/**
 * Details of one product.
 */
public class ProductDetails {

    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
