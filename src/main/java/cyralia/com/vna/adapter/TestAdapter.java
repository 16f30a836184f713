package cyralia.com.vna.adapter;

import android.app.Activity;
import android.widget.TextView;

import cyralia.com.vna.learntopik.TestActivity;
import cyralia.com.vna.model.ObjectModel;

import java.util.ArrayList;

/**
 * Home list rows: the test's title and its best score; a row starts that test.
 */
public class TestAdapter extends ModelAdapter<ObjectModel> {

    public TestAdapter(Activity mActivity, ArrayList<ObjectModel> mArrObjects) {
        super(mActivity, mArrObjects, TestActivity.class);
    }

    @Override
    protected void onBindRow(ObjectModel item, TextView txtFirst, TextView txtSecond) {
        txtFirst.setText(item.getNumberTest());
        txtSecond.setText(item.getHighScoreTest());
    }
}
