// Stand-in for the Play Billing client library (not served here), written for this project:
// the products whose details are asked for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of queryProductDetailsAsync.
 */
public class QueryProductDetailsParams {

    final List<Product> productList;

    QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private List<Product> productList = new ArrayList<>();

        public Builder setProductList(List<Product> products) {
            productList = new ArrayList<>(products);
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    /**
     * One product asked for: its id and type.
     */
    public static final class Product {

        final String productId;
        final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {

            private String productId;
            private String productType;

            public Builder setProductId(String id) {
                productId = id;
                return this;
            }

            public Builder setProductType(String type) {
                productType = type;
                return this;
            }

            /**
             * The real library throws IllegalArgumentException when the product id or type is
             * missing; this stub builds the Product with nulls.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
