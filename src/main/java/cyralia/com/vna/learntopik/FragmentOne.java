/*
 * Shows the extra entries from ExstraData in a ListView through ExtraAdapter, with a banner ad
 * that follows the same rules as the detail screen. onCreateView binds the list and ad views
 * first, because onGetForWidget and onFillData both use them. The list is then filled, and
 * onResume notifies the adapter and sets it on the list again each time the fragment resumes. The
 * ad view is destroyed along with the fragment.
 */
package cyralia.com.vna.learntopik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.adapter.ExtraAdapter;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.data.ExstraData;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.ExtraModel;

import java.util.ArrayList;

public class FragmentOne extends Fragment {

    private AdView mAdView;
    private FrameLayout mFrmAds;
    private ExtraAdapter mAdapterExtra;
    private ArrayList<ExtraModel> mArrExtras;
    private ExstraData mExstraData;
    private ListView mLstOne;
    private FunctionCommon mFunctionCommon;
    private PreferenceData mPreData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        mLstOne = (ListView) view.findViewById(R.id.lst_fragment_one);
        mFrmAds = (FrameLayout) view.findViewById(R.id.frm_ad_view_fragment_one);
        mAdView = (AdView) view.findViewById(R.id.ad_view_fragment_one);

        onGetForWidget();
        onFillData();

        return view;
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Relies on onCreateView having built mAdapterExtra. The adapter is notified and
        // reattached before super.onResume, so the list redraws from the adapter's current data on
        // each return.
        mAdapterExtra.notifyDataSetChanged();
        mLstOne.setAdapter(mAdapterExtra);
        super.onResume();
    }

    private void onGetForWidget() {
        mFunctionCommon = new FunctionCommon(getActivity());
        mPreData = new PreferenceData(getActivity());
        // The ad is requested before the preference check, which only sets whether the frame
        // shows: visible and sliding in when "noads" is -1 and a network is available, gone
        // otherwise.
        onAdsView();
        if (mPreData.getNoAds("noads") == -1) {
            if (mFunctionCommon.isNetworkAvailable(getActivity())) {
                mFrmAds.setVisibility(View.VISIBLE);
                Animation animationAds = AnimationUtils.loadAnimation(getActivity(), R.anim.silde_right);
                mFrmAds.startAnimation(animationAds);
            } else {
                mFrmAds.setVisibility(View.GONE);
            }
        } else {
            mFrmAds.setVisibility(View.GONE);
        }

        onFillData();
    }

    private void onFillData() {
        // Each call creates a new ExstraData, a new entry list and a new adapter, then sets that
        // adapter on the list, replacing any earlier one.
        mExstraData = new ExstraData();
        mArrExtras = mExstraData.getExtraLists(getActivity());
        mAdapterExtra = new ExtraAdapter(getActivity(), mArrExtras);
        mAdapterExtra.notifyDataSetChanged();
        mLstOne.setAdapter(mAdapterExtra);
    }

    private void onAdsView() {
        // Loads a default AdRequest, built with no extra options, into mAdView.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
