/*
 * Holds the form parameters for an image upload. Both static factories return the same default
 * set: classType CLASS_TYPE_DEFAULT and the other three fields null.
 */
package com.evnotra.tcmpregnant.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 图片上传参数
 */
public class ImageUploadParams implements JsonTag{

	public static final long serialVersionUID = 1L;
	
	public static final String CLASS_TYPE_DEFAULT = "tcmpregnant"; //默认上传参数
	
	
	//类型参数 默认为default
	@SerializedName(value = "class" )
	public String classType;
	
	//强制文件名称
	public String forcename;
	
	//密用于校验参数是否被修改
	public String authkey;
	
	//回跳参数
	public String callback;
	

	/**
	 * Leaves every field null, including classType.
	 */
	public ImageUploadParams() {
	}
	
	/**
	 * 得到求助图片上传参数
	 */
	public static ImageUploadParams getAskInfoImageUploadParams() {
		return new ImageUploadParams(CLASS_TYPE_DEFAULT, null, null, null);
	}
	
	/**
	 * 得到论坛图片上传参数
	 */
	public static ImageUploadParams getBBSImageUploadParams() {
		return new ImageUploadParams(CLASS_TYPE_DEFAULT, null, null, null);
	}

	
	/**
	 * Stores the four values as given; null arguments are kept as null.
	 */
	public ImageUploadParams(String classType, String forcename, String authkey, String callback) {
		super();
		this.classType = classType;
		this.forcename = forcename;
		this.authkey = authkey;
		this.callback = callback;
	}

	@Override
	public String toString() {
		return "ImageUploadParams [classType=" + classType + ", forcename=" + forcename + ", authkey=" + authkey + ", callback=" + callback + "]";
	}
	
}
