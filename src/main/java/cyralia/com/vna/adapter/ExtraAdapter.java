/*
 * Binds confused-word models to the shared two-line rows, with the title on the first line and the
 * content on the second. Tapping a row opens ExDetailActivity with that model.
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.widget.TextView;

import cyralia.com.vna.learntopik.ExDetailActivity;
import cyralia.com.vna.model.ExtraModel;

import java.util.ArrayList;

/**
 * Confused-word rows: the title and its short content; a row opens its page.
 */
public class ExtraAdapter extends ModelAdapter<ExtraModel> {

    public ExtraAdapter(Activity mActivity, ArrayList<ExtraModel> mArrExtras) {
        // ModelAdapter starts this screen when a row is tapped.
        super(mActivity, mArrExtras, ExDetailActivity.class);
    }

    @Override
    protected void onBindRow(ExtraModel item, TextView txtFirst, TextView txtSecond) {
        txtFirst.setText(item.getTittleExtra());
        txtSecond.setText(item.getContentExtra());
    }
}
