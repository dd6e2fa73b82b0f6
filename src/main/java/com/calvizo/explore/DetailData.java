/*
 * Holds seven strings, each with a plain getter and setter, with no checks or links between them.
 */
package com.calvizo.explore;

public class DetailData {

	public String getRoman() {
		return roman;
	}


	
	public void setRoman(String roman) {
		this.roman = roman;
	}


	public String getTransil() {
		return transil;
	}


	public void setTransil(String transil) {
		this.transil = transil;
	}


	public String getEnglish() {
		return english;
	}


	public void setEnglish(String english) {
		this.english = english;
	}


	public String getTeeka() {
		return teeka;
	}


	public void setTeeka(String teeka) {
		this.teeka = teeka;
	}


	public String getPunctuation() {
		return punctuation;
	}


	public void setPunctuation(String punctuation) {
		this.punctuation = punctuation;
	}


	public String getAttributes() {
		return attributes;
	}


	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}


	public String getGurmukhi() {
		return gurmukhi;
	}


	public void setGurmukhi(String gurmukhi) {
		this.gurmukhi = gurmukhi;
	}


	
	
	/**
	 * Each field starts as the empty string, so a getter returns "" rather than null until its
	 * setter runs; a setter given null stores null.
	 */
	private String gurmukhi = "";
	private String roman = "";
	private String transil = "";
	private String english = "";
	private String teeka = "";
	private String punctuation = "";
	private String attributes = "";

	
	
	
	
}
