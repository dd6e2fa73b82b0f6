/*
 * Holder for one main-chapter row: its title, chapter id and page id, filled from the chapterE,
 * chapterID and pageID columns, with the chapter id later bounding the sub-chapter range that
 * follows it.
 */
package com.calvizo.explore;

public class MainChapterObjects {
	private String main_chapter;
	private long main_chapter_id;
	private long main_pageid;

	
	public String getMain_chapter() {
        return main_chapter;
    }

    public void setMain_chapter(String main_chapter) {
        this.main_chapter = main_chapter;
    }

    public long getMain_chapter_id() {
        return main_chapter_id;
    }

    public void setMain_chapter_id(long main_chapter_id) {
        this.main_chapter_id = main_chapter_id;
    }

    public void set_pageId(long main_pageid)  {
        this.main_pageid = main_pageid;
    }
    public long getMain_pageid() {
        return main_pageid;
    }
}
