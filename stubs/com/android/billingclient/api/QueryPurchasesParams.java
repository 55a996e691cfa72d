// Stand-in for the Play Billing client library (not served here), written for this project:
// the product type of a purchase query.
package com.android.billingclient.api;

/**
 * Parameters of queryPurchasesAsync.
 */
public class QueryPurchasesParams {

    final String productType;

    QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String productType;

        public Builder setProductType(String type) {
            productType = type;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
