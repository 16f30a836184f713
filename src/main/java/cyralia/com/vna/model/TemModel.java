/*
 * Serializable bean of four string fields, each with a getter and setter that store and return the
 * value unchanged; all four start as null.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class TemModel implements Serializable {
	private String koreanTem;
	private String englishTem;
	private String typeTem;
	private String contentTem;

	public String getKoreanTem() {
		return koreanTem;
	}

	public void setKoreanTem(String koreanTem) {
		this.koreanTem = koreanTem;
	}

	public String getEnglishTem() {
		return englishTem;
	}

	public void setEnglishTem(String englishTem) {
		this.englishTem = englishTem;
	}

	/**
	 * typeTem is a plain string, and nothing here limits which values it may hold.
	 */
	public String getTypeTem() {
		return typeTem;
	}

	public void setTypeTem(String typeTem) {
		this.typeTem = typeTem;
	}

	public String getContentTem() {
		return contentTem;
	}

	public void setContentTem(String contentTem) {
		this.contentTem = contentTem;
	}

}
