package com.evnotra.tcmpregnant.entity;

/** An uploaded file and the URL it is served back under. */
public class UploadFile implements JsonTag {

    public String url;

    /**
     * The address the uploaded file is served under.
     */
    public String getUrl() {
        return url;
    }
}
