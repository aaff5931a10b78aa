/*
 * Reports the outcome of one share as a status code plus a target platform code. The static lookup
 * turns a share SDK platform name into that code, so a callback can record where a share went.
 */
package com.evnotra.tcmpregnant.entity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareCallback {

	/**
	 * Codes 0 to 2 are the general results and 3 to 5 are the WEIXIN_ set, so the two sets never
	 * share a value in status.
	 */
	public static final int SUCCED = 0;

	public static final int FAILED = 1;

	public static final int CANCLE = 2;

    /**
     * 成功
     */
    public static final int WEIXIN_SUCCED = 3;

    /**
     * 失败
     */
    public static final int WEIXIN_FAILED = 4;

    /**
     * 取消
     */
    public static final int WEIXIN_CANCLE = 5;
	
	public static final int PLANTFORM_WEIBO = 1;
	
	public static final int PLANTFORM_WECHAT = 2;
	
	public static final int PLANTFORM_WECHAT_MOMENTS = 3;

	public int status;

	public int plantform = 0;

	/**
	 * Compares name with the Weibo, WeChat and WeChat Moments SDK names in turn; any other name,
	 * null included, returns 0, the same value plantform keeps with the one-argument constructor.
	 */
	public static int getPlantformByName(String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return PLANTFORM_WEIBO;
		} else if (Wechat.NAME.equals(name)) {
			return PLANTFORM_WECHAT;
		} else if (WechatMoments.NAME.equals(name)) {
			return PLANTFORM_WECHAT_MOMENTS;
		}
		return 0;

	}


	public ShareCallback(int status) {
		this.status = status;
	}

	public ShareCallback(int status, int plantform) {
		this.status = status;
		this.plantform = plantform;
	}

	public int getPlantform() {
		return plantform;
	}

	public int getStatus() {
		return status;
	}

	public void setPlantform(int plantform) {
		this.plantform = plantform;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "ShareCallback{" +
				"status=" + status +
				", plantform=" + plantform +
				'}';
	}
}
