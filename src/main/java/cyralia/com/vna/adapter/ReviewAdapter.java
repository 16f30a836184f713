/*
 * Draws one item_review row per ReviewModel. It numbers the question from its list position,
 * writes the four lettered answers, colours them by the right and the chosen option, and states
 * the choice. Options are 1-based in the model, so option i+1 maps to ANSWER_IDS[i] and
 * LETTERS[i].
 */
package cyralia.com.vna.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyralia.com.vna.learntopik.R;
import cyralia.com.vna.model.ReviewModel;

import java.util.ArrayList;

/**
 * Review rows: the question and its four answers, the right one in the correct colour and a wrong
 * choice in the incorrect one, then what was chosen.
 */
public class ReviewAdapter extends ArrayAdapter<ReviewModel> {

    /**
     * Index i holds the view for option i+1, in the same order as LETTERS and the answers array
     * built in getView.
     */
    private static final int[] ANSWER_IDS = {R.id.txt_review_answer_a, R.id.txt_review_answer_b,
            R.id.txt_review_answer_c, R.id.txt_review_answer_d};
    private static final String[] LETTERS = {"A", "B", "C", "D"};

    private Activity mActivity;

    public ReviewAdapter(Activity mActivity, ArrayList<ReviewModel> mArrReviews) {
        super(mActivity, R.layout.item_review, mArrReviews);
        this.mActivity = mActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_review, parent, false);
        }
        ReviewModel item = getItem(position);
        String[] answers = {item.getAnswerAReview(), item.getAnswerBReview(),
                item.getAnswerCReview(), item.getAnswerDReview()};
        ((TextView) convertView.findViewById(R.id.txt_review_question)).setText((position + 1) + ". " + item.getQuestionReview());
        // The correct check runs first, so a right choice stays in the correct colour. With
        // confirm 2 and user 3, B is drawn correct and C incorrect.
        for (int i = 0; i < 4; i++) {
            TextView txtAnswer = (TextView) convertView.findViewById(ANSWER_IDS[i]);
            txtAnswer.setText(LETTERS[i] + ": " + answers[i]);
            // Each answer's colour is set again on every bind, so a recycled row keeps no colour
            // from the item it showed before.
            int color = R.color.colorOriginal;
            if (item.getConfirmReview() == i + 1) {
                color = R.color.colorCorrect;
            } else if (item.getUserReview() == i + 1) {
                color = R.color.colorInCorrect;
            }
            txtAnswer.setTextColor(mActivity.getResources().getColor(color));
        }
        TextView txtStatus = (TextView) convertView.findViewById(R.id.txt_review_status);
        if (item.getUserReview() == 0) {
            txtStatus.setText("Not answered");
        } else {
            // userReview 1 to 4 maps to LETTERS index 0 to 3, so 3 gives "C".
            txtStatus.setText("Your answer: " + LETTERS[item.getUserReview() - 1]);
        }
        return convertView;
    }
}
