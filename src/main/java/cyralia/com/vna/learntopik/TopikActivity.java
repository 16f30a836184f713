/*
 * Main screen that lists the tests built by TestData, with a slide-out ResideMenu for navigation,
 * rating, more apps, ad removal and exit. Purchases go through a BillingManager that is built with
 * a Payment. This activity is registered as the callback, so it receives onSuccess and onFail with
 * a purchase index. Through BillingProvider it also hands out the manager. A donate icon pulses by
 * chaining two zoom animations until it is tapped. As on the other screens, the banner ad shows
 * only while the stored noads value is -1 and a network is available. Pressing back opens a rate
 * dialog instead of closing the screen.
 */
package cyralia.com.vna.learntopik;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

import cyralia.com.vna.adapter.TestAdapter;
import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.data.TestData;
import cyralia.com.vna.model.ObjectModel;

import java.util.ArrayList;

public class TopikActivity extends AppCompatActivity implements View.OnClickListener, Payment.OnCallback, BillingProvider {

    private View mView;
    private Activity mActivity;
    private Typeface mTypeFontBase, mTypeRoboto;
    private ResideMenu mResideMenu;
    /**
     * mItemSpace has no listener or label and is added only as a gap between menu groups.
     */
    private ResideMenuItem mItemLearn, mItemTests, mItemSpace, mItemNoAds, mItemMore, mItemRate, mItemExit;
    private InputMethodManager mInputMethodManager;
    private ImageView mImgBarMenu, mImgBarDonate;
    private ArrayList<ObjectModel> mArrObjects;
    private TextView mTxtBarApp;
    private ListView mLstTopik;
    private TestAdapter mAdapterTest;
    private TestData mTestData;
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;
    private Payment mPayment;
    private BillingManager mBillingManager;
    /**
     * Once set, this stops the donate pulse; only onGetForWidget sets it back to false.
     */
    private boolean chkClick;
    private Animation mZoomIn, mZoomOut;
    /**
     * Swaps the bar's menu icon so it follows the menu's open or closed state.
     */
    private ResideMenu.OnMenuListener onMenuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_off);
        }

        @Override
        public void closeMenu() {
            mImgBarMenu.setImageResource(R.drawable.img_menu_on);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topik);

        onActionBarCustom();
        // onSetupResideMenu sets mActivity, which onGetForWidget needs for fonts, helpers and the
        // adapter, so these calls cannot be reordered.
        onSetupResideMenu();
        onGetForWidget();
        onEventForWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        View v = getWindow().getDecorView().getRootView();
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs only if the manager exists and reports response code 0; any other code
        // skips it for this resume.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0) {
            mBillingManager.queryPurchases();
        }
        // The test list is rebuilt on every resume, so the first start builds it twice: once in
        // onGetForWidget and again here.
        onFillData();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity; both dialog buttons move the task to the background
        // instead.
        onShowRate();
    }

    // custom view action bar
    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Zero elevation removes the shadow under the custom bar.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        mView = getSupportActionBar().getCustomView();
    }

    // setup reside menu
    private void onSetupResideMenu() {
        // mActivity is assigned here and not in onGetForWidget, because this method runs first.
        mActivity = this;
        mResideMenu = new ResideMenu(this);
        mResideMenu.setBackground(R.drawable.menu_background);
        mResideMenu.attachToActivity(this);
        mResideMenu.setMenuListener(onMenuListener);
        mResideMenu.setScaleValue(0.6f);

        mItemLearn = new ResideMenuItem(mActivity, R.drawable.img_english_one, "Learn");
        mItemTests = new ResideMenuItem(mActivity, R.drawable.img_english_two, "Tests");
        mItemSpace = new ResideMenuItem(mActivity);
        mItemNoAds = new ResideMenuItem(mActivity, R.drawable.no_ads, "No Ads");
        mItemRate = new ResideMenuItem(mActivity, R.drawable.img_rate, "Rate");
        mItemMore = new ResideMenuItem(mActivity, R.drawable.img_more, "More");
        mItemExit = new ResideMenuItem(mActivity, R.drawable.img_exit, "Exit");

        // add event click menu
        mItemLearn.setOnClickListener(this);
        mItemTests.setOnClickListener(this);
        mItemRate.setOnClickListener(this);
        mItemMore.setOnClickListener(this);
        mItemNoAds.setOnClickListener(this);
        mItemExit.setOnClickListener(this);
        mResideMenu.addMenuItem(mItemLearn, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemTests, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemSpace, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemNoAds, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemRate, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemMore, ResideMenu.DIRECTION_LEFT);
        mResideMenu.addMenuItem(mItemExit, ResideMenu.DIRECTION_LEFT);

        // disable swipe gestures in both directions
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    // get value and init widget
    private void onGetForWidget() {
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf");

        mImgBarMenu = (ImageView) mView.findViewById(R.id.img_bar_menu);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate);

        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app);

        mLstTopik = (ListView) findViewById(R.id.lst_topik_test);
        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_topik_test);
        mAdView = (AdView) findViewById(R.id.ad_view_topik_test);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mTxtBarApp.setTypeface(mTypeFontBase);

        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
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
        // Loads the list during onCreate, before the billing objects exist.
        onFillData();

        // Both callbacks point at this activity, so purchase results come back as onSuccess or
        // onFail.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;
        // Starts the pulse loop; each animation's end listener starts the other one.
        mImgBarDonate.startAnimation(mZoomIn);
    }

    // view ads app for user
    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // init data
    private void onFillData() {
        mTestData = new TestData();
        mArrObjects = mTestData.getObjectLists(mActivity);
        mAdapterTest = new TestAdapter(mActivity, mArrObjects);
        mAdapterTest.notifyDataSetChanged();
        mLstTopik.setAdapter(mAdapterTest);
    }

    // handle event action for widget
    private void onEventForWidget() {
        mTxtBarApp.setSelected(true);

        mImgBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mResideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        mImgBarDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the running animation and setting chkClick keeps either end listener
                // from restarting the loop for this instance.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null) {
                    // Index 0 is the item that onSuccess reports as a donation; index 1 is used
                    // for ad removal.
                    mBillingManager.buyItem(0);
                }
            }
        });

        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Pulse loop: zoom in ends, then zoom out starts, then zoom in again, until
                // chkClick is true.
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
    }

    @Override
    public void onClick(View v) {
        // Menu items are matched by object identity against the fields created in
        // onSetupResideMenu.
        if (v == mItemLearn) {
            mResideMenu.closeMenu();
            startActivity(new Intent(mActivity, LearnActivity.class));
        } else if (v == mItemTests) {
            // This screen already lists the tests, so the Tests item only closes the menu.
            mResideMenu.closeMenu();
        } else if (v == mItemRate) {
            onRateForApp();
        } else if (v == mItemMore) {
            onMoreApps();
        } else if (v == mItemNoAds) {
            if (mBillingManager != null) {
                // The ad-removal purchase is offered only while noads is -1; any other value shows
                // a toast instead.
                if (mPreData.getNoAds("noads") == -1) {
                    mBillingManager.buyItem(1);
                } else {
                    Toast.makeText(mActivity, "The ads has been removed. The function can not use", Toast.LENGTH_LONG).show();
                }
            }
        } else if (v == mItemExit) {
            // Sends the whole task to the background; the activity stays alive.
            moveTaskToBack(true);
        }
    }

    // event show rate app
    private void onShowRate() {
        final Dialog dialog = new Dialog(mActivity);
        // requestFeature must come before setContentView, or the platform throws, so the window is
        // set up in this order.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        TextView mTxtRateTitle = (TextView) dialog.findViewById(R.id.txt_rate_title);
        TextView mTxtRateContent = (TextView) dialog.findViewById(R.id.txt_rate_content);

        Button mBtnRateOk = (Button) dialog.findViewById(R.id.btn_rate_ok);
        Button mBtnRateLater = (Button) dialog.findViewById(R.id.btn_rate_later);

        mTxtRateTitle.setTypeface(mTypeFontBase);
        mTxtRateContent.setTypeface(mTypeRoboto);

        mBtnRateOk.setTypeface(mTypeRoboto);
        mBtnRateLater.setTypeface(mTypeRoboto);

        // set text scroll view
        mTxtRateContent.setMovementMethod(new ScrollingMovementMethod());
        mTxtRateContent.setText("If you feel this app interesting and well-experienced, please rate us 5 stars for supporting us!\nFrom dev team with love :)");

        // event button ok, later
        mBtnRateOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRateForApp();
                dialog.dismiss();
                // After the store is opened, the app's task goes to the background instead of
                // finishing.
                moveTaskToBack(true);
            }
        });

        mBtnRateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });
        dialog.show();
    }

    // link store app
    private void onRateForApp() {
        // Asks for this package's store page through the market scheme; if no app handles it, the
        // web store page for the same package is opened instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    // more apps
    private void onMoreApps() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer")));
    }

    @Override
    public void onSuccess(final int index) {
        // The toast is posted with runOnUiThread, so it appears on the UI thread whichever thread
        // calls onSuccess.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == 1) {
                    Toast.makeText(TopikActivity.this, "Removed Ads", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TopikActivity.this, "Donate Success", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onFail(int index) {
        // The same message is shown whatever the index, for ad removal as well as donation.
        Toast.makeText(TopikActivity.this, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        // Returns null until onGetForWidget has created the manager.
        return mBillingManager;
    }
}
