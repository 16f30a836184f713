/*
 * Shows whether ads are removed and offers the remove-ads purchase. onCreate wires a Payment and a
 * BillingManager to each other and to this screen. The screen serves as both the purchase callback
 * and the BillingProvider that Payment asks for the manager. onResume queries owned purchases
 * again once the client is connected and redraws the state; onDestroy ends the billing connection.
 */
package cyralia.com.vna.learntopik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.data.PreferenceData;

/**
 * The one stored setting: whether ads are removed ("noads"), with the remove-ads purchase that the
 * home menu's "No Ads" offers.
 */
public class SettingActivity extends AppCompatActivity implements Payment.OnCallback, BillingProvider {

    private TextView mTxtAds;
    private PreferenceData mPreData;
    private Payment mPayment;
    private BillingManager mBillingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mTxtAds = (TextView) findViewById(R.id.txt_setting_ads);
        mPreData = new PreferenceData(this);

        // Payment holds this screen as its provider, and getBillingManager only returns a manager
        // after the lines below set it, before any purchase can arrive.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        findViewById(R.id.btn_setting_no_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means ads are not yet removed; any other stored value blocks a second
                // purchase.
                if (mPreData.getNoAds("noads") == -1) {
                    mBillingManager.buyItem(1);
                } else {
                    Toast.makeText(SettingActivity.this, "The ads has been removed. The function can not use", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.btn_setting_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 is BillingResponse.OK; before setup finishes the code is -1 and no query runs, so a
        // fresh screen shows only the stored state.
        if (mBillingManager.getBillingClientResponseCode() == 0) {
            mBillingManager.queryPurchases();
        }
        onShowAdsState();
    }

    @Override
    protected void onDestroy() {
        mBillingManager.destroy();
        super.onDestroy();
    }

    private void onShowAdsState() {
        mTxtAds.setText(mPreData.getNoAds("noads") == -1 ? "Ads: shown" : "Ads: removed");
    }

    @Override
    public void onSuccess(final int index) {
        // Posted to the main thread because it updates a view and shows a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onShowAdsState();
                Toast.makeText(SettingActivity.this, index == 1 ? "Removed Ads" : "Donate Success", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFail(int index) {
        Toast.makeText(this, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }
}
