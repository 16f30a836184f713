/*
 * Runs one timed multiple-choice test passed in through the launching intent, showing one question
 * at a time with four answer buttons, a running score and a countdown of nine seconds per
 * question. onCreate sets up the custom action bar, reads the test, binds the views and starts the
 * timer, then wires the listeners. Each answer click records a review entry, colours the buttons,
 * plays a sound and locks the answers until Next is pressed. Answering the last question, or the
 * countdown reaching zero, opens a result dialog that stores a new best score and can open the
 * review screen with the recorded answers. The screen also starts a donate purchase through
 * billing callbacks and shows a banner ad unless a stored no-ads value says otherwise.
 */
package cyralia.com.vna.learntopik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import cyralia.com.vna.common.BillingManager;
import cyralia.com.vna.common.BillingProvider;
import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.common.Payment;
import cyralia.com.vna.data.PreferenceData;
import cyralia.com.vna.model.ObjectModel;
import cyralia.com.vna.model.ReviewModel;
import cyralia.com.vna.model.TestModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives purchase results through onSuccess and onFail, and hands its BillingManager to the
 * billing code through getBillingManager.
 */
public class TestActivity extends AppCompatActivity implements Payment.OnCallback, BillingProvider {
    private TextView mTxtBarApp, mTxtMax, mTxtTime,
            mTxtCorrect, mTxtNumber, mTxtQuestion;
    private Button mBtnAnswerA, mBtnAnswerB,
            mBtnAnswerC, mBtnAnswerD, mBtnNext;
    private ImageView mImgBarReturn, mImgBarDonate;
    private View mView;

    /**
     * The test being taken, read from the intent extras; it supplies the question list, the title
     * and the key for the stored best score.
     */
    private ObjectModel objectModel;
    private ArrayList<TestModel> mArrTests;
    /**
     * indexQuestion is the zero-based position of the question on screen, and sumQuestion is the
     * total number of questions; the last question is the one where indexQuestion equals
     * sumQuestion - 1.
     */
    private int indexQuestion, sumQuestion;
    /**
     * The countdown timer, created in onCountDownTimer and cancelled on finish, on the last
     * answer, when time runs out and from the dialog buttons.
     */
    private Timer mTime;
    /**
     * maxTime holds the seconds left and counts down once per tick; numberCorrect counts the
     * answers that matched the stored answer.
     */
    private int maxTime, numberCorrect;
    /**
     * The question currently shown; every answer handler reads its correct answer and options from
     * it.
     */
    private TestModel testModel;
    /**
     * The sound for the latest answer; myStop releases it and sets it back to null before a new
     * one is created.
     */
    private MediaPlayer mPlayer = null;

    private Typeface mTypeFontBase, mTypeRoboto;
    private Animation mZoomIn, mZoomOut;
    /**
     * Becomes true once the donate icon is tapped, which ends the zoom-in and zoom-out loop in the
     * animation listeners.
     */
    private boolean chkClick;

    private PreferenceData mPreData;
    private Activity mActivity;
    /**
     * The best score stored for this test when the screen opened; the result dialog compares the
     * new score against it.
     */
    private int maxNumber;
    private Payment mPayment;
    private BillingManager mBillingManager;
    /**
     * One review entry per answered question, in answer order, passed on to the review screen.
     */
    private ArrayList<ReviewModel> mArrReviews;
    private FrameLayout mFrmAds;
    private AdView mAdView;
    private FunctionCommon mFunctionCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: mView must exist before onGetForWidget looks up the bar widgets,
        // objectModel must be read before it is used, and the animations must be loaded before
        // onEventForWidget attaches listeners to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        onActionBarCustom();
        onGetIntentInit();
        onGetForWidget();
        onEventForWidget();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases any answer sound when the screen is no longer visible.
        myStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries purchases each time the screen returns, but only when the manager reports
        // response code 0.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown, ads and billing hold resources beyond the activity, so all are ended with it.
        mTime.cancel();
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    private void myStop() {
        // Does nothing unless a player exists, playing or finished. It resets, stops and releases
        // the player, then drops the reference so a new one can be created.
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    //Init Widget
    private void onActionBarCustom() {//Function show custom actionbar....!
        // Replaces the normal title with a custom layout; mView keeps that layout so the bar's
        // icons and label can be found in it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar_detail);
        mView = getSupportActionBar().getCustomView();
    }

    private void onGetIntentInit() {
        // The launching intent must carry a bundle under "vna_data" that holds the test under
        // "vna_obj"; without it this line throws before any view is set up.
        objectModel = (ObjectModel) getIntent().getBundleExtra("vna_data").getSerializable("vna_obj");
    }

    //Method For Widget
    private void onGetForWidget() {//Get For Widget....!
        mActivity = this;
        mPreData = new PreferenceData(mActivity);
        mTypeFontBase = Typeface.createFromAsset(mActivity.getAssets(), "fonts/BaseFutara.ttf");
        mTypeRoboto = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto.ttf");

        //Add Control
        mImgBarReturn = (ImageView) mView.findViewById(R.id.img_bar_return_detail);
        mImgBarDonate = (ImageView) mView.findViewById(R.id.img_bar_donate_detail);
        mTxtBarApp = (TextView) mView.findViewById(R.id.txt_bar_app_detail);
        mTxtBarApp.setTypeface(mTypeFontBase);

        mTxtMax = (TextView) findViewById(R.id.txt_test_max);
        mTxtTime = (TextView) findViewById(R.id.txt_test_time);
        mTxtCorrect = (TextView) findViewById(R.id.txt_test_correct);
        mTxtNumber = (TextView) findViewById(R.id.txt_test_number);
        mTxtQuestion = (TextView) findViewById(R.id.txt_test_question);

        mBtnAnswerA = (Button) findViewById(R.id.btn_test_answer_a);
        mBtnAnswerB = (Button) findViewById(R.id.btn_test_answer_b);
        mBtnAnswerC = (Button) findViewById(R.id.btn_test_answer_c);
        mBtnAnswerD = (Button) findViewById(R.id.btn_test_answer_d);
        mBtnNext = (Button) findViewById(R.id.btn_test_next);

        //Set TypeFace For Layout...!
        mTxtMax.setTypeface(mTypeFontBase);
        mTxtTime.setTypeface(mTypeRoboto);
        mTxtCorrect.setTypeface(mTypeFontBase);
        mTxtNumber.setTypeface(mTypeFontBase);
        mTxtQuestion.setTypeface(mTypeRoboto);
        mBtnAnswerA.setTypeface(mTypeRoboto);
        mBtnAnswerB.setTypeface(mTypeRoboto);
        mBtnAnswerC.setTypeface(mTypeRoboto);
        mBtnAnswerD.setTypeface(mTypeRoboto);
        mBtnNext.setTypeface(mTypeFontBase);

        //Init For Data
        mTxtQuestion.setMovementMethod(new ScrollingMovementMethod());

        // A test needs at least one question, because the first one is read with get(0) further
        // down.
        mArrTests = objectModel.getArrTests();
        mArrReviews = new ArrayList<>();
        numberCorrect = 0;
        sumQuestion = 0;
        indexQuestion = 0;
        // Allows nine seconds per question; for example, 20 questions give 180 seconds.
        maxTime = (mArrTests.size() * 9);
        maxNumber = mPreData.getMaxNumber(objectModel.getNumberTest());

        mTxtMax.setText(maxNumber + "");
        // Shows the full time and then decrements it, so with 20 questions the label starts at
        // 180s and the first tick, one second later, shows 179s.
        mTxtTime.setText(maxTime-- + "s");
        mTxtCorrect.setText("0/" + mArrTests.size() + "");
        // The timer's first tick runs a second from now and is posted back to the main thread, so
        // it sees the fields set after this call.
        onCountDownTimer();
        testModel = mArrTests.get(indexQuestion);
        sumQuestion = mArrTests.size();
        // Question numbers shown to the user start at 1, so index 0 appears as "Question: 1".
        onFillDataQA(testModel, indexQuestion + 1);

        mZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        mZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        chkClick = false;
        // Starts the pulse on the donate icon; each animation's end listener starts the other one
        // until chkClick is set.
        mImgBarDonate.startAnimation(mZoomIn);

        // Payment and BillingManager both report back to this activity, which handles the results
        // in onSuccess and onFail.
        mPayment = new Payment(this, this);
        mPayment.setmCallback(this);
        mBillingManager = new BillingManager(this, mPayment);
        mBillingManager.setmCallback(this);

        mFrmAds = (FrameLayout) findViewById(R.id.frm_ad_view_test1);
        mAdView = (AdView) findViewById(R.id.ad_view_test1);
        // Sizes the ad frame in pixels from the banner's height in dp; at density 2.0 a 50 dp
        // banner gives 100 px, and Math.ceil rounds a fraction up, so 1.33 × 50 = 66.5 becomes 67.
        mFrmAds.getLayoutParams().height = (int) Math.ceil(getResources().getDisplayMetrics().density * AdSize.BANNER.getHeight());
        mFunctionCommon = new FunctionCommon(mActivity);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is always requested, but its frame is shown only when the stored "noads" value is
        // -1 and a network is available.
        mAdView.loadAd(adRequest);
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
    }

    //Method Event For Widget
    private void onEventForWidget() {//Event For Widget...!
        // Selecting the label lets it scroll if its layout uses marquee ellipsizing.
        mTxtBarApp.setText(objectModel.getNumberTest());
        mTxtBarApp.setSelected(true);

        mImgBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each end listener restarts the opposite animation, which makes a continuous in-and-out
        // pulse that stops once chkClick is true.
        mZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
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

        mImgBarDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the running animation and sets the flag together, so that no end callback
                // can restart the loop, and then starts the purchase of item 0.
                mImgBarDonate.clearAnimation();
                chkClick = true;
                if (mBillingManager != null) {
                    mBillingManager.buyItem(0);
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index moves forward before anything else, so every fifth move lands on a
                // multiple of five; for example, moving to the sixth question makes the index 5,
                // and an interstitial is shown if "noads" is -1.
                indexQuestion++;
                if (((indexQuestion % 5) == 0) && mPreData.getNoAds("noads") == -1) {
                    mFunctionCommon.onShowInterstitial();
                }
                // Restores all four buttons to their unanswered state, because the answer handlers
                // disabled them, recoloured their text and replaced one background with an
                // animation.
                mBtnAnswerA.setBackgroundResource(R.drawable.border_button_answer);
                mBtnAnswerA.setEnabled(true);
                mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorOriginal));
                mBtnAnswerB.setBackgroundResource(R.drawable.border_button_answer);
                mBtnAnswerB.setEnabled(true);
                mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorOriginal));
                mBtnAnswerC.setBackgroundResource(R.drawable.border_button_answer);
                mBtnAnswerC.setEnabled(true);
                mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorOriginal));
                mBtnAnswerD.setBackgroundResource(R.drawable.border_button_answer);
                mBtnAnswerD.setEnabled(true);
                mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorOriginal));
                testModel = mArrTests.get(indexQuestion);
                onFillDataQA(testModel, indexQuestion + 1);
                // Hides Next until the new question is answered; onEnabledButton shows it again.
                mBtnNext.setVisibility(View.GONE);
            }
        });

        // Choices are numbered 1 to 4 for A to D, matching getAnswerTest. A right answer flashes A
        // as correct and raises the score; otherwise A turns red and the switch colours the right
        // answer green. If the stored answer is outside 1 to 4, no case matches and B to D keep
        // their earlier colours.
        mBtnAnswerA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddReviewToLists(1, testModel);
                if (testModel.getAnswerTest() == 1) {
                    onAnimationButton(mBtnAnswerA, new AnimationDrawable(), true);
                    numberCorrect++;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerA, new AnimationDrawable(), false);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    switch (testModel.getAnswerTest()) {
                        case 2: {
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        }
                        case 3: {
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        }
                        case 4: {
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));
                            break;
                        }
                    }
                }
                onEnabledButton();
            }
        });

        // Same pattern as A, recording choice 2 and checking the stored answer against 2.
        mBtnAnswerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddReviewToLists(2, testModel);
                if (testModel.getAnswerTest() == 2) {
                    onAnimationButton(mBtnAnswerB, new AnimationDrawable(), true);
                    numberCorrect++;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerB, new AnimationDrawable(), false);
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    switch (testModel.getAnswerTest()) {
                        case 1: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        }
                        case 3: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        }
                        case 4: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));
                            break;
                        }
                    }
                }
                onEnabledButton();
            }
        });

        // Same pattern as A, recording choice 3 and checking the stored answer against 3.
        mBtnAnswerC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddReviewToLists(3, testModel);
                if (testModel.getAnswerTest() == 3) {
                    onAnimationButton(mBtnAnswerC, new AnimationDrawable(), true);
                    numberCorrect++;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                } else {
                    onAnimationButton(mBtnAnswerC, new AnimationDrawable(), false);
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    switch (testModel.getAnswerTest()) {
                        case 1: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        }
                        case 2: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        }
                        case 4: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));
                            break;
                        }
                    }
                }
                onEnabledButton();
            }
        });

        // Same pattern as A, recording choice 4 and checking the stored answer against 4.
        mBtnAnswerD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddReviewToLists(4, testModel);
                if (testModel.getAnswerTest() == 4) {
                    onAnimationButton(mBtnAnswerD, new AnimationDrawable(), true);
                    numberCorrect++;
                    mTxtCorrect.setText(numberCorrect + "/" + sumQuestion);
                    mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorCorrect));
                } else {
                    onAnimationButton(mBtnAnswerD, new AnimationDrawable(), false);
                    mBtnAnswerD.setTextColor(getResources().getColor(R.color.colorInCorrect));
                    switch (testModel.getAnswerTest()) {
                        case 1: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        }
                        case 2: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            break;
                        }
                        case 3: {
                            mBtnAnswerA.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerB.setTextColor(getResources().getColor(R.color.colorInCorrect));
                            mBtnAnswerC.setTextColor(getResources().getColor(R.color.colorCorrect));
                            break;
                        }
                    }
                }
                onEnabledButton();
            }
        });
    }

    /**
     * The question parameter is the one-based number for display, not the list index.
     */
    private void onFillDataQA(TestModel item, int question) {
        mTxtQuestion.setText(item.getQuestionTest());
        mTxtNumber.setText("Question: " + question);
        mBtnAnswerA.setText("A: " + item.getOption1Test());
        mBtnAnswerB.setText("B: " + item.getOption2Test());
        mBtnAnswerC.setText("C: " + item.getOption3Test());
        mBtnAnswerD.setText("D: " + item.getOption4Test());
    }

    /**
     * Locks all answers so each question takes only one answer. With 10 questions, indexes 0 to 8
     * show the Next button, and index 9, the last one, ends the test and shows the result.
     */
    private void onEnabledButton() {
        mBtnAnswerA.setEnabled(false);
        mBtnAnswerB.setEnabled(false);
        mBtnAnswerC.setEnabled(false);
        mBtnAnswerD.setEnabled(false);

        if (indexQuestion < (sumQuestion - 1)) {
            mBtnNext.setVisibility(View.VISIBLE);
        }

        if (indexQuestion == (sumQuestion - 1)) {
            // Stop the countdown so it cannot open a second result dialog
            mTime.cancel();
            onShowConfirm();
        }
    }

    /**
     * user is the chosen option from 1 to 4, or 0 when the result dialog fills in unanswered
     * questions; confirm holds the correct option, so the review screen can compare the two.
     */
    private void onAddReviewToLists(int user, TestModel test) {//Method Add....!
        ReviewModel reviewModel = new ReviewModel();
        reviewModel.setUserReview(user);
        reviewModel.setConfirmReview(test.getAnswerTest());
        reviewModel.setQuestionReview(test.getQuestionTest());
        reviewModel.setSolutionReview("");
        reviewModel.setAnswerAReview(test.getOption1Test());
        reviewModel.setAnswerBReview(test.getOption2Test());
        reviewModel.setAnswerCReview(test.getOption3Test());
        if (test.getOption4Test().equals("")) {
            reviewModel.setAnswerDReview("");
        } else {
            reviewModel.setAnswerDReview(test.getOption4Test());
        }
        mArrReviews.add(reviewModel);
    }

    /**
     * Builds a looping two-frame animation that switches between the button's current background
     * and a correct or incorrect border every 200 ms, so the button blinks. It also plays the
     * matching sound after releasing the previous one.
     */
    private void onAnimationButton(final Button view, final AnimationDrawable mAnimation, boolean state) {
        mAnimation.addFrame(view.getBackground(), 200);
        // Releases the previous sound first, so a quick next answer never leaves two players
        // running.
        myStop();
        if (state) {
            mAnimation.addFrame(getResources().getDrawable(R.drawable.border_button_correct), 200);
            mPlayer = MediaPlayer.create(this, R.raw.correct);
        } else {
            mAnimation.addFrame(getResources().getDrawable(R.drawable.border_button_incorrect), 200);
            mPlayer = MediaPlayer.create(this, R.raw.incorrect);
        }
        mPlayer.start();
        mAnimation.setOneShot(false);
        view.setBackgroundDrawable(mAnimation);
        // Starts the blinking 100 ms later through the main-thread handler, after the new
        // background has been set on the button.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        }, 100);
        // Only onFinish matters here: it stops the blinking after 2 seconds, while the 1-second
        // ticks do nothing.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                view.clearAnimation();
                mAnimation.stop();
            }
        }.start();
    }

    /**
     * Timer tasks run on a background thread, so every tick posts its work to the main thread
     * before it touches the views. The first tick comes after 1000 ms and each later one 1000 ms
     * after that.
     */
    private void onCountDownTimer() {//Method Count time....!
        mTime = new Timer();
        mTime.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When the count reaches zero, the timer stops, Next is hidden and the
                            // result is shown; the label then still shows "0s".
                            if (maxTime == 0) {
                                mTime.cancel();
                                mBtnNext.setVisibility(View.GONE);
                                onShowConfirm();
                            }
                            String fTime = maxTime-- + "s";
                            mTxtTime.setText(fTime);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Builds the result dialog. requestFeature has to run before setContentView, and the
     * transparent window background lets the layout's own shape show. Touching outside the dialog
     * does not close it, so the user has to pick Back or Review.
     */
    private void onShowConfirm() {//Method Show Confirm....!
        final Dialog dialog = new Dialog(mActivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        //Anh xa va hien thi...
        final TextView mTxtConfirmTitle, mTxtConfirmNewCore, mTxtConfirmBestCore, mTxtConfirmNumber;
        final Button mBtnBack, mBtnConfirm;

        mTxtConfirmTitle = (TextView) dialog.findViewById(R.id.txt_confirm_title);
        mTxtConfirmNewCore = (TextView) dialog.findViewById(R.id.txt_confirm_new_score);
        mTxtConfirmBestCore = (TextView) dialog.findViewById(R.id.txt_confirm_best_score);
        mTxtConfirmNumber = (TextView) dialog.findViewById(R.id.txt_confirm_number);

        mBtnBack = (Button) dialog.findViewById(R.id.btn_confirm_back);
        mBtnConfirm = (Button) dialog.findViewById(R.id.btn_confirm_review);

        mTxtConfirmTitle.setTypeface(mTypeFontBase);
        mTxtConfirmNewCore.setTypeface(mTypeRoboto);
        mTxtConfirmBestCore.setTypeface(mTypeRoboto);
        mTxtConfirmNumber.setTypeface(mTypeFontBase);
        mBtnBack.setTypeface(mTypeFontBase);
        mBtnConfirm.setTypeface(mTypeFontBase);

        mTxtConfirmTitle.setText(objectModel.getNumberTest());
        mTxtConfirmNewCore.setText("New Score: " + numberCorrect);
        // Shows the best score as it was when the screen opened, even if the new score replaces it
        // just below.
        mTxtConfirmBestCore.setText("Best Score: " + maxNumber);
        mTxtConfirmNumber.setText("You got " + numberCorrect + " out of " + sumQuestion);

        // These calls replace the typeface set on both buttons above, so the buttons end up in
        // Roboto.
        mBtnBack.setTypeface(mTypeRoboto);
        mBtnConfirm.setTypeface(mTypeRoboto);

        // Stores the score only if it is strictly higher; a tie leaves the stored best unchanged.
        if (numberCorrect > maxNumber) {
            mPreData.addMaxNumber(objectModel.getNumberTest(), numberCorrect);
        }

        //Su ly su kien...
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the test screen after closing the dialog.
                dialog.dismiss();
                mTime.cancel();
                finish();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mTime.cancel();
                // If nothing was answered, for example when time ran out first, every question is
                // added with choice 0 so the review screen has content; if some questions were
                // answered, only those are passed on.
                if (mArrReviews.size() == 0) {
                    for (TestModel item : mArrTests) {
                        onAddReviewToLists(0, item);
                    }
                }
                Intent intentReview = new Intent(mActivity, ReviewActivity.class);
                // The list goes through the ArrayList's Serializable overload under "vna_data",
                // the same key this screen reads its own bundle from.
                intentReview.putExtra("vna_data", mArrReviews);
                // This screen is not finished here, so going back from the review returns to it.
                mActivity.startActivity(intentReview);
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(int id) {
        // Posts the toast to the main thread, so it works on whichever thread the callback
        // arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "Donate Success", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFail(int id) {
        Toast.makeText(mActivity, "Donate Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }
}
