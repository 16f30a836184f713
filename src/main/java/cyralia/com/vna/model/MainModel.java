/*
 * Serializable holder of one grammar group: its number, title and list of points. MainAdapter
 * shows the number and title as "id.title" and counts the list, and the whole object travels in
 * the intent Bundle.
 */
package cyralia.com.vna.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One grammar group of grammardata.ini with the points whose type names it.
 */
public class MainModel implements Serializable {
	private int idMain;
	private String titleMain;
	private ArrayList<SubModel> lstSubs;

	public int getIdMain() {
		return idMain;
	}

	public void setIdMain(int idMain) {
		this.idMain = idMain;
	}

	public String getTitleMain() {
		return titleMain;
	}

	public void setTitleMain(String titleMain) {
		this.titleMain = titleMain;
	}

	public ArrayList<SubModel> getLstSubs() {
		return lstSubs;
	}

	public void setLstSubs(ArrayList<SubModel> lstSubs) {
		this.lstSubs = lstSubs;
	}

}
