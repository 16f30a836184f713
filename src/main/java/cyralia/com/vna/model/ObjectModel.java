/*
 * Serializable bean that groups two string fields with a list of TestModel entries; each setter
 * stores its value as given, and each getter returns it unchanged.
 */
package cyralia.com.vna.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ObjectModel implements Serializable {
	private String numberTest;

	private String highScoreTest;

	private ArrayList<TestModel> arrTests;

	public String getNumberTest() {
		return numberTest;
	}

	public void setNumberTest(String numberTest) {
		this.numberTest = numberTest;
	}

	public String getHighScoreTest() {
		return highScoreTest;
	}

	public void setHighScoreTest(String highScoreTest) {
		this.highScoreTest = highScoreTest;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object; it is null
	 * until setArrTests runs.
	 */
	public ArrayList<TestModel> getArrTests() {
		return arrTests;
	}

	public void setArrTests(ArrayList<TestModel> arrTests) {
		this.arrTests = arrTests;
	}

}
