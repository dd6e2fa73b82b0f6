package com.renlero.vkh.isg;

/**
 * Value holder for one search hit. All fields are strings and stay null until set; the shabd field
 * backs setShabd and getShabd.
 */
public class SearchedDataGurmukhi {

	private String shabd;
	private String searchText;

	private String ID;
	private String scrpt;

	public void setSearchText(String txt) {
		searchText = txt;
	}

	public String getSearchText() {
		return this.searchText;
	}

	public void setShabd(String txt) {
		shabd = txt;
	}

	public String getShabd() {
		return this.shabd;
	}

	public void setID(String txt) {
		ID = txt;
	}

	public String getID() {
		return this.ID;
	}

	public void setScrpt(String txt) {
		scrpt = txt;
	}

	public String getScrpt() {
		return this.scrpt;
	}
}
