package com.evnotra.tcmpregnant.util.pay;

import com.evnotra.tcmpregnant.entity.JsonTag;
import com.google.gson.annotations.SerializedName;

/** A WeChat pay pre-order: the parameters of the WeChat pay request. */
public class WXPreOrder implements JsonTag {

    public String order_id;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageValue;
    public String sign;
}
