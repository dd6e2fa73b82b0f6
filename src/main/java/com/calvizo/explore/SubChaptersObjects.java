/*
 * A plain holder for one sub-chapter row: its shabdG text plus pageID, lineID and endID, all as
 * strings. ShabadExpandableAsync fills it, and SubChapterDetailPager reads it for page titles.
 */
package com.calvizo.explore;

public class SubChaptersObjects {

	/**
	 * Each field stays null until its setter is called.
	 */
	private String subChapter,lineID;
	private String endID,pageID;

	public String getLineID() {
		return lineID;
	}
	public void setLineID(String lineID) {
		this.lineID = lineID;
	}
	public String getSubChapter() {
		return subChapter;
	}
	public void setSubChapter(String subChapter) {
		this.subChapter = subChapter;
	}

	public String getPageID() {
		return pageID;
	}
	public void setPageID(String pageID) {
		this.pageID = pageID;
	}
	public String getEndID() {
		return endID;
	}
	public void setEndID(String endID) {
		this.endID = endID;
	}
}
