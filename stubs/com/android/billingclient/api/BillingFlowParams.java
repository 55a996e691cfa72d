// Stand-in for the Play Billing client library (not served here), written for this project:
// the products a purchase flow is launched for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of launchBillingFlow.
 */
public class BillingFlowParams {

    final List<ProductDetailsParams> productDetailsParamsList;

    BillingFlowParams(List<ProductDetailsParams> list) {
        productDetailsParamsList = list;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            productDetailsParamsList = new ArrayList<>(list);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    /**
     * One product of the flow.
     */
    public static final class ProductDetailsParams {

        final ProductDetails productDetails;

        ProductDetailsParams(ProductDetails details) {
            productDetails = details;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {

            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails details) {
                productDetails = details;
                return this;
            }

            /**
             * The real library throws when no ProductDetails was set; this stub builds the params
             * with a null productDetails.
             */
            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
