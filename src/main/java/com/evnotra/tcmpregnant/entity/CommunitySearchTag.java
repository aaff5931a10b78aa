/*
 * Carries a search tag's text and link, plus an isIndex flag that starts false.
 */
package com.evnotra.tcmpregnant.entity;

public class CommunitySearchTag implements JsonTag {
    public boolean isIndex = false;

    public String tag;
    public String link;

}
