/*
 * Serializable bean for one question: a question string, four option strings and an int answer.
 * The setters do no checking, so nothing ties the answer value to the option fields.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class TestModel implements Serializable {

	private String questionTest;

	/**
	 * Primitive int, so it reads 0 rather than null before setAnswerTest is called, unlike the
	 * string fields.
	 */
	private int answerTest;

	private String option1Test;

	private String option2Test;

	private String option3Test;

	private String option4Test;

	public String getQuestionTest() {
		return questionTest;
	}

	public void setQuestionTest(String questionTest) {
		this.questionTest = questionTest;
	}

	public int getAnswerTest() {
		return answerTest;
	}

	public void setAnswerTest(int answerTest) {
		this.answerTest = answerTest;
	}

	public String getOption1Test() {
		return option1Test;
	}

	public void setOption1Test(String option1Test) {
		this.option1Test = option1Test;
	}

	public String getOption2Test() {
		return option2Test;
	}

	public void setOption2Test(String option2Test) {
		this.option2Test = option2Test;
	}

	public String getOption3Test() {
		return option3Test;
	}

	public void setOption3Test(String option3Test) {
		this.option3Test = option3Test;
	}

	public String getOption4Test() {
		return option4Test;
	}

	public void setOption4Test(String option4Test) {
		this.option4Test = option4Test;
	}

}
