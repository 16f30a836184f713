/*
 * Exercises the timed test screen, reached either by tapping "Test 1" on the home list or, in one
 * case, by a hand-built intent. answerAll reads the right answers from the ObjectModel in the
 * activity's own intent, so the tests follow whatever data the screen shows. It clicks an answer
 * button per question, settling and pressing next between them, and then returns the latest
 * dialog. Scores are checked in that dialog, in PreferenceData under the test's name and on the
 * home list. The review activity started from the dialog is checked row by row.
 */
package cyralia.com.vna.learntopik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.ObjectModel;
import cyralia.com.vna.model.TestModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2 and 3: taking a timed test, its result and best score, and the review. */
@RunWith(RobolectricTestRunner.class)
public class TakeTestTest {

    /**
     * Indexed by answer number minus one, so answers 1 to 4 map to buttons A to D.
     */
    private static final int[] ANSWER_IDS = {R.id.btn_test_answer_a, R.id.btn_test_answer_b,
            R.id.btn_test_answer_c, R.id.btn_test_answer_d};

    @Before
    public void giveTheMediaPlayerItsSounds() {
        // Every data source gets a 100 ms duration with no preparation delay. Robolectric's
        // ShadowMediaPlayer rejects a data source it has no media info for, so the screen's sounds
        // need this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Taps "Test 1" on the home screen and starts the test it asks for. */
    private Activity startTestOne(Activity home) throws Exception {
        AppScreens.tap(AppScreens.decor(home), "Test 1");
        return AppScreens.start(shadowOf(home).getNextStartedActivity());
    }

    private static List<TestModel> questions(Activity test) {
        // Reads the same ObjectModel that the home screen put in the "vna_data" bundle under
        // "vna_obj", so the expected answers match what the activity shows.
        ObjectModel object = (ObjectModel) test.getIntent().getBundleExtra("vna_data").getSerializable("vna_obj");
        return object.getArrTests();
    }

    private static int color(Activity activity, int id) {
        return activity.getResources().getColor(id);
    }

    /** Answers every question, the first `right` of them rightly, and returns the result dialog. */
    private Dialog answerAll(Activity test, int right) {
        List<TestModel> questions = questions(test);
        for (int i = 0; i < questions.size(); i++) {
            int answer = questions.get(i).getAnswerTest();
            // A wrong choice is answer % 4 + 1, always a different option in 1 to 4: 1 becomes 2
            // and 4 becomes 1. The last question of Test 1 has answer D (4), so it is answered A.
            int choice = i < right ? answer : answer % 4 + 1;
            test.findViewById(ANSWER_IDS[choice - 1]).performClick();
            AppScreens.settle();
            // The last question has no next tap; its answer ends the test and opens the result
            // dialog.
            if (i < questions.size() - 1) {
                test.findViewById(R.id.btn_test_next).performClick();
            }
            if (i == 4) {
                // the interstitial shown on the way to question 6 pauses and resumes the test
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(test);
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(test);
            }
        }
        // The dialog the final answer opened, or null if none appeared.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void answersAreCountedAndColouredAndTheLastEndsTheTest() throws Exception {
        Activity test = startTestOne(AppScreens.launch());
        TextView correct = (TextView) test.findViewById(R.id.txt_test_correct);
        assertEquals("Test 1", ((TextView) test.findViewById(R.id.txt_bar_app_detail)).getText().toString());
        // Test 1 holds 20 questions, and none has been answered yet.
        assertEquals("0/20", correct.getText().toString());

        // question 1: "apple", answer A; chosen rightly
        Button answerA = (Button) test.findViewById(R.id.btn_test_answer_a);
        assertEquals("A: apple", answerA.getText().toString());
        answerA.performClick();
        assertEquals("1/20", correct.getText().toString());
        assertEquals(color(test, R.color.colorCorrect), answerA.getCurrentTextColor());
        assertEquals(color(test, R.color.colorInCorrect), ((Button) test.findViewById(R.id.btn_test_answer_b)).getCurrentTextColor());
        // An answered question locks its buttons, so the count cannot rise twice.
        assertFalse(answerA.isEnabled());

        // question 2: "school", answer B; A chosen wrongly
        test.findViewById(R.id.btn_test_next).performClick();
        assertEquals("Question: 2", ((TextView) test.findViewById(R.id.txt_test_number)).getText().toString());
        // Moving on resets every button to the original colour.
        assertEquals(color(test, R.color.colorOriginal), answerA.getCurrentTextColor());
        answerA.performClick();
        assertEquals("1/20", correct.getText().toString());
        assertEquals(color(test, R.color.colorInCorrect), answerA.getCurrentTextColor());
        // The right answer is marked even when another was chosen.
        assertEquals(color(test, R.color.colorCorrect), ((Button) test.findViewById(R.id.btn_test_answer_b)).getCurrentTextColor());
        assertEquals(View.VISIBLE, test.findViewById(R.id.btn_test_next).getVisibility());
    }

    @Test
    public void aBeatenBestScoreIsStoredAndALowerOneIsNot() throws Exception {
        PreferenceData preData = new PreferenceData(RuntimeEnvironment.getApplication());
        Activity home = AppScreens.launch();
        // With 12 right out of 20, 12 becomes the best score stored under the test's name.
        Dialog result = answerAll(startTestOne(home), 12);
        assertTrue(AppScreens.texts(result.getWindow().getDecorView()).contains("You got 12 out of 20"));
        assertEquals(12, preData.getMaxNumber("Test 1"));

        // back on the home list, the new best shows
        AppScreens.tap(result.getWindow().getDecorView(), "Back");
        // The home list reads the stored best again on resume, so the new score shows after this.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppScreens.settle();
        assertTrue(AppScreens.texts(AppScreens.decor(home)).contains("High Score: 12/20"));

        // A lower score of 5 leaves the stored 12 and the dialog reports it as the best.
        result = answerAll(startTestOne(home), 5);
        assertTrue(AppScreens.texts(result.getWindow().getDecorView()).contains("Best Score: 12"));
        assertEquals(12, preData.getMaxNumber("Test 1"));
    }

    @Test
    public void reviewListsTheAnsweredQuestionsWithTheChosenAndTheRightAnswer() throws Exception {
        Activity test = startTestOne(AppScreens.launch());
        // With 19 right, only question 20 is answered wrongly.
        Dialog result = answerAll(test, 19);
        AppScreens.tap(result.getWindow().getDecorView(), "Review");
        Activity review = AppScreens.start(shadowOf(test).getNextStartedActivity());
        ListView list = (ListView) review.findViewById(R.id.lst_review);
        assertEquals(20, list.getAdapter().getCount());
        List<String> texts = AppScreens.texts(AppScreens.decor(review));
        assertTrue(texts.contains("1. What does '사과' mean?"));
        assertTrue(texts.contains("Your answer: A"));

        // the last question, "together" (D), was answered A
        View last = list.getAdapter().getView(19, null, list);
        assertEquals("Your answer: A", ((TextView) last.findViewById(R.id.txt_review_status)).getText().toString());
        assertEquals(color(review, R.color.colorInCorrect), ((TextView) last.findViewById(R.id.txt_review_answer_a)).getCurrentTextColor());
        assertEquals(color(review, R.color.colorCorrect), ((TextView) last.findViewById(R.id.txt_review_answer_d)).getCurrentTextColor());
    }

    @Test
    public void whenTimeRunsOutUnansweredTheReviewListsEveryQuestionAsNotAnswered() throws Exception {
        // A one-question test started straight from an intent, without the home screen.
        TestModel question = new TestModel();
        question.setQuestionTest("What does '물' mean?");
        question.setOption1Test("fire");
        question.setOption2Test("water");
        question.setOption3Test("tree");
        question.setOption4Test("stone");
        question.setAnswerTest(2);
        ObjectModel object = new ObjectModel();
        object.setNumberTest("Test 9");
        object.setArrTests(new ArrayList<>(List.of(question)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("vna_obj", object);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("vna_data", bundle);
        Activity test = AppScreens.start(intent);

        // the countdown of 9 s runs on a timer thread in real seconds; its ticks post to the main thread
        long end = System.currentTimeMillis() + 30000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            // Sleeping lets the timer thread run in real time, and settle delivers the ticks it
            // posted.
            Thread.sleep(100);
            AppScreens.settle();
        }
        Dialog result = ShadowDialog.getLatestDialog();
        // Nothing was answered, so the score is 0 of 1.
        assertTrue(AppScreens.texts(result.getWindow().getDecorView()).contains("You got 0 out of 1"));
        AppScreens.tap(result.getWindow().getDecorView(), "Review");
        Activity review = AppScreens.start(shadowOf(test).getNextStartedActivity());
        assertEquals(1, ((ListView) review.findViewById(R.id.lst_review)).getAdapter().getCount());
        List<String> texts = AppScreens.texts(AppScreens.decor(review));
        assertTrue(texts.contains("1. What does '물' mean?"));
        assertTrue(texts.contains("Not answered"));
    }
}
