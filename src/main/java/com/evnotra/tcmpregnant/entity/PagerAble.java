package com.evnotra.tcmpregnant.entity;

import java.util.List;

/** One page of a list. */
public class PagerAble<T> implements JsonTag {

    /**
     * Items of the requested page only, not the whole result.
     */
    public List<T> data;
}
