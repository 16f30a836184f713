/*
 * Serializable bean of four strings, filled either by the no-argument constructor followed by
 * setters or by the four-argument constructor in one step.
 */
package cyralia.com.vna.model;

import java.io.Serializable;

public class SubModel implements Serializable{
private String codeSub;
private String tittleSub;
private String koreanSub;
private String htmlSub;
public String getCodeSub() {
	return codeSub;
}
public void setCodeSub(String codeSub) {
	this.codeSub = codeSub;
}
public String getTittleSub() {
	return tittleSub;
}
public void setTittleSub(String tittleSub) {
	this.tittleSub = tittleSub;
}
public String getHtmlSub() {
	return htmlSub;
}
public void setHtmlSub(String htmlSub) {
	this.htmlSub = htmlSub;
}
public String getKoreanSub() {
	return koreanSub;
}
public void setKoreanSub(String koreanSub) {
	this.koreanSub = koreanSub;
}
	
/**
 * Leaves every field null until its setter is called.
 */
public SubModel() {
}
/**
 * Arguments map in declaration order: code, tittle, korean, html. Swapping two strings still
 * compiles but stores them in the wrong fields.
 */
public SubModel(String codeSub, String tittleSub, String koreanSub,
		String htmlSub) {
	super();
	this.codeSub = codeSub;
	this.tittleSub = tittleSub;
	this.koreanSub = koreanSub;
	this.htmlSub = htmlSub;
}
	
	
}
