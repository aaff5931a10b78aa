/*
 * Builds an error report prefilled with device model, OS release, app version and, when one is
 * stored, the user's network IP; callers set type, url, method and message afterwards.
 */
package com.evnotra.tcmpregnant.entity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.share.AppPrefs;
import ui.util.ActivityUtil;

/**
 * 错误日志实体类
 */
public class ErrorLog implements JsonTag {

	//错误类型类别1：客户端 2：api接口 3：http
	public static String TYPE_CLIENT = "client";
	public static String TYPE_INTERFACE = "interface";
	public static String TYPE_HTTP = "http";

	//错误类型类别1：客户端 2：api接口 3：http
	public String type;
	public String cuid;
	public String ip;
	public String url;
	public String method;
	public String appversion;
	//平台 android
	public String platform = "android";
	//平台版本号或id
	public String platformversion;
	//手机机型
	public String mobile;
	

	public String message;
	
	//日志长度
	public final static int ERROR_LOG_MSG_MAX_LENGTH = 500;

	/**
	 * Reads the IP from machine preferences under key userNetIP; an empty or missing value leaves
	 * ip null rather than an empty string.
	 */
	public ErrorLog(Context mContext) {
		mobile = ActivityUtil.getMobileModel();
		platformversion = Build.VERSION.RELEASE;
		appversion = ActivityUtil.getVersionName(mContext);
		
		//可能没有获得到
		String cuidStr = "";
		if(!TextUtils.isEmpty(cuidStr)) {
			cuid = cuidStr;
		}
		
		String userNetIP = AppPrefs.getMachinePrefs().getString("userNetIP", "");
		if(!TextUtils.isEmpty(userNetIP)) {
			ip = userNetIP;
		}
	}

	@Override
	public String toString() {
		// Includes every instance field, for logging.
		return "ErrorLog [type=" + type + ", cuid=" + cuid + ", ip=" + ip
				+ ", url=" + url + ", method=" + method + ", appversion="
				+ appversion + ", platform=" + platform + ", platformversion="
				+ platformversion + ", mobile=" + mobile + ", message=" + message + "]";
	}
    
   
}
