/*
 * Shows one extra entry passed in through the launching Intent: its title in a custom action bar
 * and its text, split on '@' and wrapped as HTML, in a JavaScript-enabled WebView. onCreate runs
 * its setup steps in a fixed order, since the widget lookup needs the custom bar view and the text
 * fill needs the model read from the Intent. A pulsing donate icon starts a purchase through
 * BillingManager, and Payment reports the result back through onSuccess or onFail. A banner ad is
 * shown only when the no-ads preference holds -1 and a network is available. onResume re-queries
 * purchases, and onDestroy releases the ad and billing objects.
 */
package cyralia.com.vna.learntopik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.ExtraModel;

/**
 * Implements Payment.OnCallback to receive purchase results, and BillingProvider so other code can
 * reach this activity's BillingManager through getBillingManager.
 */
public class ExDetailActivity extends AppCompatActivity implements Payment.OnCallback, BillingProvider {

    private View mView;
    private Activity mActivity;
    private Typeface mTypeFontBase;
    private TextView mTxtBarApp;
    private WebView mWebDetail;
    private WebSettings mWebSetting;
    private ExtraModel mExtraModel;
    private ImageView mImgBarReturn, mImgBarDonate;
    /**
     * Set once the donate icon is tapped. From then on the zoom listeners stop restarting each
     * other, so the pulse ends for the life of the activity.
     */
    private boolean chkClick;
    private Animation mZoomIn, mZoomOut;
    private AdView mAdView;
    private FunctionCommon mFunctionCommon;
    private FrameLayout mFrmAds;
    private PreferenceData mPreData;
    private Payment mPayment;
    private BillingManager mBillingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_ex);

        // The order matters: the custom bar must be inflated before onGetForWidget looks up its
        // views, the model must be read before onEventForWidget sets the title, and the WebView
        // must be configured before onLoadDataHtml loads content.
        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onSetupWebView();
        onEventForWidget();
        onLoadDataHtml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 = billing client connected successfully
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode() == 0) {
            // Refreshes purchases each time the screen returns to the foreground, but only once
            // the billing manager exists and its client reports connected.
            mBillingManager.queryPurchases();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad and billing objects are released before super.onDestroy. Both are null-checked in
        // case setup never created them.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }


    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);
        // Kept in mView so onGetForWidget can find the return, donate and title views inside the
        // custom bar rather than in the content layout.
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetIntentInit() {
        Intent intent = getIntent();
        // Any failure here, such as a missing "vna_data" bundle or an object that is not an
        // ExtraModel, is caught silently and leaves mExtraModel null.
        try {
            mExtraModel = (ExtraModel) intent.getBundleExtra("vna_data").getSerializable("vna_obj");
        } catch (Exception ex) {
        }
    }

    private void onGetForWidget() {
        mActivity = this;
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_detail);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_detail);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_detail);
        mTxtBarApp.setTypeface(mTypeFontBase);
        mWebDetail = (WebView) findViewById(R.id.web_view_detail_ex);
        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;
        // Starts the first zoom-in; the listeners set in onEventForWidget then keep it alternating
        // with zoom-out.
        mImgBarDonate.startAnimation(mZoomIn);

        // Payment and BillingManager both report back to this activity, and BillingManager is
        // built around mPayment.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);
        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_detail_ex);
        mAdView = (AdView) findViewById(R.id.ad_view_detail_ex);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
        // The ad request is sent whatever the preference holds. The checks below only decide
        // whether its frame is shown, with a slide animation, when "noads" is -1 and a network is
        // available, and hidden otherwise.
        onAdsView();
        if (mPreData.getNoAds("noads") == -1) {
            if (mFunctionCommon.isNetworkAvailable(mActivity)) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils.loadAnimation(mActivity, R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else {
                mFrmAds.setVisibility(View.GONE);
            }
        } else {
            mFrmAds.setVisibility(View.GONE);
        }
    }

    private void onSetupWebView() {
        mWebSetting = mWebDetail.getSettings();
        mWebSetting.setBuiltInZoomControls(true);
        // JavaScript is enabled for the loaded HTML and for any page reached through
        // WebViewController.
        mWebDetail.getSettings().setJavaScriptEnabled(true);
    }

    private void onEventForWidget() {
        mTxtBarApp.setText(mExtraModel.getTittleExtra());
        mTxtBarApp.setSelected(true);

        // Each animation's end starts the opposite one until chkClick is set, so the donate icon
        // keeps pulsing in, out and in again.
        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (chkClick == false) {
                    mImgBarDonate.startAnimation(mZoomOut);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (chkClick == false) {
                    mImgBarDonate.startAnimation(mZoomIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mImgBarDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the animation and setting chkClick stops the pulse, because both
                // listeners check chkClick before starting the next animation. Item index 0 is
                // then passed to buyItem.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null) {
                    mBillingManager.buyItem(0);
                }
            }
        });

        mImgBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onLoadDataHtml() {
        try {
            // Splits the text on '@'. The first piece is appended as it is, and each later
            // non-empty piece is wrapped in <br>...</br>. count also counts empty pieces, so only
            // a non-empty first piece stays unwrapped. Example: "A@B@@C" gives A, B, empty, C and
            // yields "A<br>B</br><br>C</br>". "@A" gives empty, then A, so A becomes "<br>A</br>".
            String[] temps = mExtraModel.getHtmlExtra().split("@");
            int count = 0;
            StringBuilder htmlData = new StringBuilder();
            for (String item : temps) {
                count++;
                if (!item.equals("")) {
                    if (count == 1) {
                        htmlData.append(item);
                    } else {
                        htmlData.append("<br>" + item + "</br>");
                    }
                }
            }
            mWebDetail.loadDataWithBaseURL(null, htmlData.toString(), "text/html", "UTF-8", null);
            // The client is set after the page is loaded, so it only governs navigation that happens
            // later, such as tapped links.
            mWebDetail.setWebViewClient(new WebViewController());
        } catch (Exception e) {

        }
    }

    /**
     * Keeps tapped links inside mWebDetail: each request URL is loaded into the same view, and
     * returning true tells the WebView the load has been handled here.
     */
    class WebViewController extends WebViewClient {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onSuccess(int index) {
        // The toast is posted through runOnUiThread, so it runs on the main thread whichever
        // thread delivers this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ExDetailActivity.this, "Donate Success", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFail(int index) {
        Toast.makeText(this, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        // Returns the instance created in onGetForWidget, or null if onCreate has not yet reached
        // that step.
        return mBillingManager;
    }
}
