/*
 * Plain holder of five public string fields, with no behaviour.
 */
package com.calvizo.model;

public class HistoryModel {
	public String name;
	public String criteria;
	public String subQuery;
	public String wildCheck;
	public String language;

}
