/*
 * Mutable serializable bean holding an int id and three strings, read and written only through
 * paired getters and setters that do no validation.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class ExtraModel implements Serializable{

	/**
	 * Reads 0 until setIdExtra is called, while the three String fields start as null.
	 */
	private int idExtra;
	private String tittleExtra;
	private String htmlExtra;
	private String contentExtra;
	
	
	public int getIdExtra() {
		return idExtra;
	}
	public void setIdExtra(int idExtra) {
		this.idExtra = idExtra;
	}
	public String getTittleExtra() {
		return tittleExtra;
	}
	public void setTittleExtra(String tittleExtra) {
		this.tittleExtra = tittleExtra;
	}
	public String getHtmlExtra() {
		return htmlExtra;
	}
	public void setHtmlExtra(String htmlExtra) {
		this.htmlExtra = htmlExtra;
	}
	public String getContentExtra() {
		return contentExtra;
	}
	public void setContentExtra(String contentExtra) {
		this.contentExtra = contentExtra;
	}
	
	
}
