/*
 * Binds grammar points to the shared two-line rows and filters them by search text. mArrAll keeps
 * the full list from the constructor, while mArrItems, which the rows read, is swapped for each
 * filter result. Every search therefore starts from all points, and an empty search brings them
 * all back.
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cyralia.com.vna.learntopik.DetailActivity;
import cyralia.com.vna.model.SubModel;

import java.util.ArrayList;

/**
 * Grammar point rows: code and English title, then the Korean; a row opens the point. The filter
 * keeps the points whose English or Korean title holds the search text, ignoring case.
 */
public class SubAdapter extends ModelAdapter<SubModel> implements Filterable {

    private ArrayList<SubModel> mArrAll;

    public SubAdapter(Activity mActivity, ArrayList<SubModel> mArrSubs) {
        super(mActivity, mArrSubs, DetailActivity.class);
        mArrAll = mArrSubs;
    }

    @Override
    protected void onBindRow(SubModel item, TextView txtFirst, TextView txtSecond) {
        txtFirst.setText(item.getCodeSub() + ". " + item.getTittleSub());
        txtSecond.setText(item.getKoreanSub());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty text is contained in every title, so it keeps all points.
                String search = constraint.toString().toLowerCase();
                ArrayList<SubModel> arrFound = new ArrayList<>();
                for (SubModel item : mArrAll) {
                    if (item.getTittleSub().toLowerCase().contains(search)
                            || item.getKoreanSub().toLowerCase().contains(search)) {
                        arrFound.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = arrFound;
                results.count = arrFound.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list without touching mArrAll; notifyDataSetChanged makes the
                // list view redraw from it.
                mArrItems = (ArrayList<SubModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
