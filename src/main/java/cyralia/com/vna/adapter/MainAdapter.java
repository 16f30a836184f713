package cyralia.com.vna.adapter;

import android.app.Activity;
import android.widget.TextView;

import cyralia.com.vna.learntopik.SubActivity;
import cyralia.com.vna.model.MainModel;

import java.util.ArrayList;

/**
 * Grammar group rows: "id.title" and how many points it holds; a row opens the group.
 */
public class MainAdapter extends ModelAdapter<MainModel> {

    public MainAdapter(Activity mActivity, ArrayList<MainModel> mArrMains) {
        super(mActivity, mArrMains, SubActivity.class);
    }

    @Override
    protected void onBindRow(MainModel item, TextView txtFirst, TextView txtSecond) {
        txtFirst.setText(item.getIdMain() + "." + item.getTitleMain());
        txtSecond.setText(item.getLstSubs().size() + " points");
    }
}
