package com.evnotra.tcmpregnant.entity;

/** Search suggestion words, joined with ','. */
public class Keyword implements JsonTag {

    /**
     * Every suggestion in one string, separated by ',' as the server sends it.
     */
    public String keywords;
}
