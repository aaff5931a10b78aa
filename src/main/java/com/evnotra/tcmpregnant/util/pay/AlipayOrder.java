package com.evnotra.tcmpregnant.util.pay;

import com.evnotra.tcmpregnant.entity.JsonTag;

/** An Alipay order: order_info is the signed string handed to the Alipay SDK. */
public class AlipayOrder implements JsonTag {

    public String order_id;
    public String order_info;
}
