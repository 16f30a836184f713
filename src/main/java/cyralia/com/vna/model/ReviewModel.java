/*
 * Serializable record of one test question as reviewed: the question, four answer texts, the
 * chosen and right options, and a solution text. Records travel in an ArrayList by intent to
 * ReviewActivity, and ReviewAdapter reads the options as 1-based indices into A to D.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

/**
 * One answered question of a test: userReview is the chosen option 1 to 4, or 0 when none was
 * chosen, and confirmReview the right one.
 */
public class ReviewModel implements Serializable {
	/**
	 * Kept within 0 to 4: ReviewAdapter shows 0 as not answered and maps 1 to 4 to the letters A
	 * to D.
	 */
	private int userReview;
	/**
	 * Matched against 1 to 4; the matching answer is drawn in the correct colour.
	 */
	private int confirmReview;
	private String questionReview;
	private String solutionReview;
	private String answerAReview;
	private String answerBReview;
	private String answerCReview;
	private String answerDReview;

	public int getUserReview() {
		return userReview;
	}

	public void setUserReview(int userReview) {
		this.userReview = userReview;
	}

	public int getConfirmReview() {
		return confirmReview;
	}

	public void setConfirmReview(int confirmReview) {
		this.confirmReview = confirmReview;
	}

	public String getQuestionReview() {
		return questionReview;
	}

	public void setQuestionReview(String questionReview) {
		this.questionReview = questionReview;
	}

	public void setSolutionReview(String solutionReview) {
		this.solutionReview = solutionReview;
	}

	public String getAnswerAReview() {
		return answerAReview;
	}

	public void setAnswerAReview(String answerAReview) {
		this.answerAReview = answerAReview;
	}

	public String getAnswerBReview() {
		return answerBReview;
	}

	public void setAnswerBReview(String answerBReview) {
		this.answerBReview = answerBReview;
	}

	public String getAnswerCReview() {
		return answerCReview;
	}

	public void setAnswerCReview(String answerCReview) {
		this.answerCReview = answerCReview;
	}

	public String getAnswerDReview() {
		return answerDReview;
	}

	public void setAnswerDReview(String answerDReview) {
		this.answerDReview = answerDReview;
	}

}
