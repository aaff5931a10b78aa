/*
 * Holds a table of contents as a list of chapters, each with its own item list, and gives
 * null-safe accessors for both levels. A chapter heading can be placed in a flat item list as a
 * marker item built by getChapterTitle.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

public class StrategyBean implements JsonTag {

    public List<StrategyChapter> list;

    /**
     * Marker id: any item whose id equals -10, including one parsed from data, is treated as a
     * chapter title by isChapterTitle.
     */
    public static final int ID_CHAPTER_TITLE = -10;

    /**
     * 目录分割线
     */
    public static StrategyBean.StrategyChapterItem getChapterTitle(String titile) {
        return new StrategyChapterItem(ID_CHAPTER_TITLE, titile);
    }

    public List<StrategyChapter> getList() {
        return list == null ? Collections.<StrategyChapter>emptyList() : list;
    }

    public static class StrategyChapter implements JsonTag {

        public int id;
        /**
         * 目录 title
         */
        public String title;
        public List<StrategyChapterItem> list;
        public int category;
        public int bind_id;

        public List<StrategyChapterItem> getItems() {
            return list == null ? Collections.<StrategyChapterItem>emptyList() : list;
        }
    }

    public static class StrategyChapterItem implements JsonTag {
        public String title;// 文章名
        public int id;
        public String sub_title;

        public String icon;// 封面图

        public StrategyChapterItem() {
        }

        public boolean isChapterTitle() {
            return this.id == ID_CHAPTER_TITLE;
        }

        public StrategyChapterItem(int id, String title) {
            this.title = title;
            this.id = id;
        }
    }
}
