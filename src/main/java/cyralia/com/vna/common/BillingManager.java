/*
 * Wraps one BillingClient for a screen; the constructor starts the connection and records its
 * response code, which callers check before queryPurchases. buyItem launches the purchase flow for
 * SKU_ITEMS[index] and remembers the index, so a failure can report which item failed. Results of
 * both the flow and the query go to Payment, which may call consumeAsync back for the donation.
 * destroy ends the connection.
 */
package cyralia.com.vna.common;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Connects the billing client and buys item 0 (the donation) or item 1 (remove ads). What is
 * bought or owned goes to Payment; a cancelled or failed purchase reports onFail on the main
 * thread.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public static final String[] SKU_ITEMS = {"donate", "no_ads"};

    private Activity mActivity;
    private Payment mPayment;
    private Payment.OnCallback mCallback;
    private BillingClient mBillingClient;
    // -1 until the client reports its connection
    private int mBillingClientResponseCode = -1;
    /**
     * The last index passed to buyItem; only onFail reads it, to name the failed item.
     */
    private int mIndex;

    public BillingManager(Activity mActivity, Payment mPayment) {
        this.mActivity = mActivity;
        this.mPayment = mPayment;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // SettingActivity treats 0, BillingResponse.OK, as connected before it queries.
                mBillingClientResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reset to -1, so no query is made on a dropped connection until setup reports
                // again.
                mBillingClientResponseCode = -1;
            }
        });
    }

    public void setmCallback(Payment.OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void buyItem(int index) {
        mIndex = index;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(SKU_ITEMS[index]).setType(BillingClient.SkuType.INAPP).build();
        // The result comes back through onPurchasesUpdated, a failure to launch too.
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A failed query is dropped, and Payment hears nothing.
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            mPayment.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    void consumeAsync(String purchaseToken) {
        mBillingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                mPayment.onConsumeFinished(responseCode);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A cancel, an error, or an OK that comes with no list all take the failure path.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            mPayment.onPurchasesUpdated(purchases);
        } else {
            // Posting to the UI thread lets the callback touch views; mCallback is expected to be
            // set with setmCallback before any purchase.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFail(mIndex);
                }
            });
        }
    }

    public void destroy() {
        mBillingClient.endConnection();
    }
}
