/*
 * Mutable holder for one bookmark's saved position: its text, a tab index, a pager item, a
 * second-level list position, a scrpt string and the pager's total size, all exposed through plain
 * getters and setters that store values without any checks.
 */
package com.calvizo.utils;

public class BookMarkItems {
    /**
     * No constructor assigns these fields, so unset ints read as zero and unset strings read as
     * null.
     */
    private String bookMarkText;
    private int tab;
    private int pagerItem;
    private int baanisSecondPos;
    private String scrpt;
    private int pagerTotalSize;

    public int getPagerTotalSize() {
        return pagerTotalSize;
    }

    public void setPagerTotalSize(int pagerTotalSize) {
        this.pagerTotalSize = pagerTotalSize;
    }

    public int getBaanisSecondPos() {
        return baanisSecondPos;
    }

    public void setBaanisSecondPos(int baanisSecondPos) {
        this.baanisSecondPos = baanisSecondPos;
    }

    public String getScrpt() {
        return scrpt;
    }

    public void setScrpt(String scrpt) {
        this.scrpt = scrpt;
    }

    public String getBookMarkText() {
        return bookMarkText;
    }
    public void setBookMarkText(String bookMarkText) {
        this.bookMarkText = bookMarkText;
    }
    public int getTab() {
        return tab;
    }
    public void setTab(int tab) {
        this.tab = tab;
    }
    public int getPagerItem() {
        return pagerItem;
    }
    public void setPagerItem(int pagerItem) {
        this.pagerItem = pagerItem;
    }
}
