/* Stand-in for Google Play Billing's purchase record; see BillingClient. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String mSku;
    private final String mPurchaseToken;

    /**
     * Made from a SKU and token alone; Play Billing builds a purchase from the store's JSON and
     * signature.
     */
    Purchase(String sku, String purchaseToken) {
        mSku = sku;
        mPurchaseToken = purchaseToken;
    }

    public String getSku() {
        return mSku;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class PurchasesResult {
        private final int mResponseCode;
        private final List<Purchase> mPurchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            mResponseCode = responseCode;
            mPurchases = purchases;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
