package com.evnotra.tcmpregnant.entity;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {

    /**
     * Fixed at 1; changing any field layout without updating it can break reading of previously
     * serialized instances.
     */
    public static final long serialVersionUID = 1L;

    public String app;
    public String log;
    public String download_url;
    public int versionCode;
}
