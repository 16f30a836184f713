/*
 * Shows one grammar lesson, passed in through the starting Intent, as HTML in a WebView under a
 * custom action bar with a back button and a pulsing donate button. onCreate runs its setup in a
 * fixed order. The action bar comes first because its custom view holds the bar widgets, then the
 * lesson, widgets, WebView settings and listeners, and finally the HTML. The donate button starts
 * a purchase through BillingManager, whose results arrive in onSuccess and onFail. A banner ad is
 * always requested but only shown when no "noads" value is stored and a network is available.
 */
package cyralia.com.vna.learntopik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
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

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.SubModel;

public class DetailActivity extends AppCompatActivity implements Payment.OnCallback, BillingProvider {
	private Activity mActivity;
	private TextView mTxtBarApp;
	private ImageView mImgBarReturn;
	private ImageView mImgBarDonate;
	private WebView mWebDetail;
	private WebSettings mWebSetting;
	private SubModel mSubModel;
	private Typeface mTypeFontBase;
	private Animation mZoomIn, mZoomOut;
	/**
	 * Set once the donate button is tapped; it stops the zoom in/out loop.
	 */
	private boolean chkClick;
	private View mView;
	// Donate
	private BillingManager mBillingManager;
	private Payment mPayment;
	// Ads
	private FrameLayout mFrmAds;
	private AdView mAdView;
	// No Ads
	private PreferenceData mPreData;
	private FunctionCommon mFunctionCommon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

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
		// Refresh purchases once the billing client is connected
		if (mBillingManager != null) {
			// Purchases are only queried when the billing client reported an OK response.
			if (mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
				mBillingManager.queryPurchases();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the ad view and the billing manager before the activity is torn down.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mBillingManager != null) mBillingManager.destroy();
		super.onDestroy();
	}

	private void onActionBarCustom() {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);
		mView = getSupportActionBar().getCustomView();
	}

	private void onGetIntentInit() {
		Intent intent = getIntent();
		try {
			// Expects a Bundle under "vna_data" holding a serialized SubModel under "vna_obj"; any
			// failure is swallowed and leaves mSubModel null.
			mSubModel = (SubModel) intent.getBundleExtra("vna_data").getSerializable("vna_obj");
		} catch (Exception e) {
		}
	}

	private void onGetForWidget() {
		mActivity = this;
		mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
		// These lookups go through mView, so onActionBarCustom must run first.
		mImgBarReturn = mView.findViewById(R.id.img_bar_return_detail);
		mImgBarDonate = mView.findViewById(R.id.img_bar_donate_detail);
		mTxtBarApp = mView.findViewById(R.id.txt_bar_app_detail);
		mTxtBarApp.setTypeface(mTypeFontBase);
		mWebDetail = findViewById(R.id.web_view_detail);
		mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		chkClick = false;
		mImgBarDonate.startAnimation(mZoomIn);
		// Donate
		mPayment = new Payment(this, this);
		mPayment.setmCallback(this);
		// The same Payment instance is handed to BillingManager, and both report back to this
		// activity.
		mBillingManager = new BillingManager(this, mPayment);
		mBillingManager.setmCallback(this);

		// Ads
		mFrmAds = findViewById(R.id.frm_ad_view_detail);
		mAdView = findViewById(R.id.ad_view_detail);

		mFunctionCommon = new FunctionCommon(mActivity);
		mPreData = new PreferenceData(mActivity);
		// The ad is loaded in every case; only the frame's visibility decides whether it is seen.
		onAdsView();
		// Check Ads
		if (mPreData.getNoAds("noads") == -1) {
			if (mFunctionCommon.isNetworkAvailable(mActivity)) {
				mFrmAds.setVisibility(View.VISIBLE);
				Animation animation_ads = AnimationUtils.loadAnimation(mActivity, R.anim.silde_right);
				mFrmAds.startAnimation(animation_ads);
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
		mWebDetail.getSettings().setJavaScriptEnabled(true);
	}

	private void onEventForWidget() {
		mTxtBarApp.setText(mSubModel.getTittleSub() + " " + mSubModel.getKoreanSub());
		mTxtBarApp.setSelected(true);

		// The two listeners chain the animations: the end of the zoom in starts the zoom out and
		// vice versa, repeating until chkClick becomes true.
		mZoomIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!chkClick) {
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
				if (!chkClick) {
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
				// Clearing the animation and setting the flag together stop the loop, since both
				// end callbacks check the flag.
				mImgBarDonate.clearAnimation();
				chkClick = true;
				if (mBillingManager != null) {
					// Requests the purchase of item 0.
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
		// Any exception while building or loading the HTML, such as one from a null lesson, is
		// swallowed.
		try {
			// Splits on "@". The first segment is appended as is, and later non-empty ones are
			// wrapped in <br>...</br>: "A@B@@C" gives A<br>B</br><br>C</br>. Empty segments still
			// advance count, so a leading "@" wraps every segment.
			String[] temps = mSubModel.getHtmlSub().split("@");
			StringBuilder htmlData = new StringBuilder();
			int count = 0;

			for (String item : temps) {
				count += 1;
				if (!item.equals("")) {
					if (count == 1) {
						htmlData.append(item);
					} else {
						htmlData.append("<br>" + item + "</br>");
					}
				}
			}

			mWebDetail.loadDataWithBaseURL(null, htmlData.toString(), "text/html", "UTF-8", null);
			mWebDetail.setWebViewClient(new WebViewController());
		} catch (Exception e) {
		}

    }

    class WebViewController extends WebViewClient {

        /**
         * Only on API 21 and above, where this overload exists, tapped links load into this same
         * WebView; returning true marks the request as handled here.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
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
		// Posted to the UI thread so the toast shows whichever thread delivers the callback.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(DetailActivity.this, "Donate Success", Toast.LENGTH_LONG).show();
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
