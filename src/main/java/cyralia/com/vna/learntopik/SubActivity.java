/*
 * Shows the sub-items of one MainModel in a list that a search box in the action bar can filter.
 * The model arrives in the starting intent, its sub list goes to a SubAdapter, and text typed in
 * the search box is passed to that adapter's filter. The custom action bar has two rows: a title
 * row and a search row. The search and back buttons switch between them. A banner ad is shown, and
 * most bar buttons show an interstitial, only while the stored noads value is -1. onCreate must
 * run its steps in order, because each step reads fields set by the one before it.
 */
package cyralia.com.vna.learntopik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.adapter.SubAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.model.SubModel;

import java.util.ArrayList;

public class SubActivity extends AppCompatActivity {

    /**
     * The inflated custom action bar view; every bar widget is looked up in this view, not in the
     * activity's content layout.
     */
    private View mView;
    private InputMethodManager mInputMethodManager;
    private RelativeLayout mRltFirst, mRltSecond;
    private ListView mLstSub;
    private EditText mEdtSearch;
    private ImageView mImgBarMain, mImgBarSetting, mImgBarSearch, mImgBarBack, mImgBarDelete;
    private TextView mTxtBarApp;
    private Typeface mTypeFontBase, mTypeRoboto;
    private Activity mActivity;
    private SubAdapter mAdapterSub;
    /**
     * The same list object the model returns, handed straight to SubAdapter each time the adapter
     * is rebuilt.
     */
    private ArrayList<SubModel> mArrSubs;
    private MainModel mMainModel;
    private PreferenceData mPreData;
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private FunctionCommon mFunctionCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        // The bar view must exist before onGetForWidget searches it, and mMainModel must be read
        // before onGetForWidget takes its sub list and onSetupAdapter uses it.
        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onSetupAdapter();
        onEventForWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        View v = getWindow().getDecorView().getRootView();
        // Hides the soft keyboard, so it does not stay open over whatever screen comes next.
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // sync data as search value
        mAdapterSub.notifyDataSetChanged();
        // Setting the adapter again on resume redraws the list from the adapter's current state,
        // which still holds any filter result.
        mLstSub.setAdapter(mAdapterSub);
        super.onResume();
    }

    // custom view action bar
    private void onActionBarCustom() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_sub);
        mView = getSupportActionBar().getCustomView();
    }

    // get intent init with model value
    private void onGetIntentInit() {
        // Requires an intent extra bundle "vna_data" holding a serializable MainModel under
        // "vna_obj"; without the bundle, getBundleExtra returns null and this line throws.
        mMainModel = (MainModel) getIntent().getBundleExtra("vna_data").getSerializable("vna_obj");
    }

    // get value and init widget
    private void onGetForWidget() {
        mActivity = this;
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoRegular.ttf");

        mRltFirst = (RelativeLayout) mView.findViewById(R.id.rlt_bar_first_sub);
        mRltSecond = (RelativeLayout) mView.findViewById(R.id.rlt_bar_second_sub);

        mImgBarMain = (ImageView) mView.findViewById(R.id.img_bar_main_sub);
        mImgBarSetting = (ImageView) mView.findViewById(R.id.img_bar_setting_sub);
        mImgBarSearch = (ImageView) mView.findViewById(R.id.img_bar_search_sub);
        mImgBarBack = (ImageView) mView.findViewById(R.id.img_bar_back_sub);
        mImgBarDelete = (ImageView) mView.findViewById(R.id.img_bar_delete_sub);

        mEdtSearch = (EditText) mView.findViewById(R.id.edt_bar_search_sub);

        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_sub);

        // The list belongs to the activity layout, so it is found through the activity rather than
        // through mView.
        mLstSub = (ListView) findViewById(R.id.lst_sub);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mTxtBarApp.setTypeface(mTypeFontBase);
        mEdtSearch.setTypeface(mTypeRoboto);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_sub_ad_view);
        mAdView = (AdView) findViewById(R.id.ad_view_sub);
        mFunctionCommon = new FunctionCommon(mActivity);
        mPreData = new PreferenceData(mActivity);
        // The ad is requested whatever the preference says; the checks below only decide whether
        // its container is visible.
        onAdsView();
        // The container is shown and slid in only when noads is -1 and a network is available; in
        // every other case it is hidden.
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

        // Must run after onGetIntentInit, since it reads mMainModel.
        mArrSubs = mMainModel.getLstSubs();
    }

    // set adapter
    private void onSetupAdapter() {
        // A new adapter over the full list discards any filter result; the back and delete buttons
        // rely on this to show every item again.
        mAdapterSub = new SubAdapter(mActivity, mArrSubs);
        mAdapterSub.notifyDataSetChanged();
        mLstSub.setAdapter(mAdapterSub);
    }

    // handle event action for widget
    private void onEventForWidget() {
        // With id 3 and title "Grammar", the bar reads "3.Grammar".
        mTxtBarApp.setText(mMainModel.getIdMain() + "." + mMainModel.getTitleMain());
        mTxtBarApp.setSelected(true);

        mImgBarMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                // Closes this screen and returns to the one that started it.
                finish();
            }
        });

        mImgBarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                mRltSecond.setVisibility(View.VISIBLE);
                mRltFirst.setVisibility(View.GONE);

                // set focus for edittext
                mEdtSearch.requestFocus();
                // SHOW_FORCED opens the keyboard right away for the focused search box.
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        mImgBarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoToSettings();
            }
        });

        mImgBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                mRltFirst.setVisibility(View.VISIBLE);
                mRltSecond.setVisibility(View.GONE);

                // close keyboard
                View mView = getWindow().getDecorView().getRootView();
                mInputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                // Rebuilds the list unfiltered once the search row is closed.
                onSetupAdapter();
            }
        });

        // search value edittext
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the delete button and shows every item again.
                if (!s.toString().equals("")) {
                    mImgBarDelete.setVisibility(View.VISIBLE);
                    // The listener is set again on each non-empty change; every copy does the same
                    // work, so replacing it is harmless.
                    mImgBarDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPreData.getNoAds("noads") == -1) {
                                mFunctionCommon.onShowInterstitial();
                            }
                            // Clearing the text fires onTextChanged with an empty string, which
                            // hides this button and applies an empty filter before the adapter is
                            // rebuilt below.
                            mEdtSearch.setText("");
                            mEdtSearch.requestFocus();
                            onSetupAdapter();
                        }
                    });
                    // Android's Filter runs the match off the UI thread and posts the result
                    // later, so the list updates after this call returns.
                    mAdapterSub.getFilter().filter(s.toString());
                } else {
                    mImgBarDelete.setVisibility(View.GONE);
                    mAdapterSub.getFilter().filter("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // view ads app for user
    private void onAdsView() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // go to settings
    private void onGoToSettings() {
        // The settings screen is started before the interstitial is requested.
        startActivity(new Intent(mActivity, SettingActivity.class));
        if (mPreData.getNoAds("noads") == -1) {
            mFunctionCommon.onShowInterstitial();
        }
    }
}
