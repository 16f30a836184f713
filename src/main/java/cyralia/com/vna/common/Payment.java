package cyralia.com.vna.common;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import cyralia.com.vna.data.PreferenceData;

import java.util.List;

/**
 * Handles what the BillingManager hears: a bought remove-ads item stores "noads" and reports
 * onSuccess(1); a bought donation is consumed, so it can be bought again, and reports
 * onSuccess(0).
 */
public class Payment {

    public interface OnCallback {
        void onSuccess(int index);

        void onFail(int index);
    }

    private Activity mActivity;
    private BillingProvider mBillingProvider;
    private OnCallback mCallback;

    public Payment(Activity mActivity, BillingProvider mBillingProvider) {
        this.mActivity = mActivity;
        this.mBillingProvider = mBillingProvider;
    }

    public void setmCallback(OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    void onPurchasesUpdated(List<Purchase> purchases) {
        PreferenceData preData = new PreferenceData(mActivity);
        for (Purchase purchase : purchases) {
            if (BillingManager.SKU_ITEMS[0].equals(purchase.getSku())) {
                mBillingProvider.getBillingManager().consumeAsync(purchase.getPurchaseToken());
            } else if (BillingManager.SKU_ITEMS[1].equals(purchase.getSku()) && preData.getNoAds("noads") == -1) {
                // The remove-ads item stays owned, so each resume finds it again; it is reported once.
                preData.addNoAds("noads", 1);
                mCallback.onSuccess(1);
            }
        }
    }

    void onConsumeFinished(int responseCode) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            mCallback.onSuccess(0);
        } else {
            mCallback.onFail(0);
        }
    }
}
