/* Stand-in for Google Play Billing's purchase request; see BillingClient. */
package com.android.billingclient.api;

public class BillingFlowParams {
    private String mSku;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getSku() {
        return mSku;
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        /**
         * Ignores the type here; Play Billing keeps it with the request.
         */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
