/*
 * Reads the reviewed questions from the starting intent and gives them to a ReviewAdapter on the
 * list view. It closes when the return button is tapped and keeps no other state.
 */
package cyralia.com.vna.learntopik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import cyralia.com.vna.adapter.ReviewAdapter;
import cyralia.com.vna.model.ReviewModel;

import java.util.ArrayList;

/**
 * Lists the questions of a finished test, from the ArrayList of ReviewModel that TestActivity
 * puts under "vna_data".
 */
public class ReviewActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // The extra here is the Serializable list itself, not a Bundle as the row screens use, so
        // the cast is unchecked.
        ArrayList<ReviewModel> mArrReviews = (ArrayList<ReviewModel>) getIntent().getSerializableExtra("vna_data");
        ListView mLstReview = (ListView) findViewById(R.id.lst_review);
        mLstReview.setAdapter(new ReviewAdapter(this, mArrReviews));
        findViewById(R.id.btn_review_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
