/*
 * Carries one push notification's target url, push id, tag id and name, and the red dot position
 * it affects.
 */
package com.evnotra.tcmpregnant.entity;

/**
 * 试管角落用户push信息
 */

public class IVFPushMessage implements JsonTag {


  //小红点描述 1 点赞 2 人工回复 3 普通回复 5 医生回复, 100 购物商城消息
  public static final int RED_POINT_LIKE_POST = 1;
  public static final int RED_POINT_REPLY_MANAGER = 2;
  public static final int RED_POINT_REPLY_NORMAL = 3;
  public static final int RED_POINT_REPLY_DOCTOR = 5;
  public static final int RED_POINT_REPLY_SHOP = 100;

  public String url;
  public int redPointPosition;//红点位置
  public long pushId;//推送id
  public int tagId;//标签id
  public String tagName;//标签名

  @Override
  public String toString() {
    return "IVFPushMessage{" +
        "url='" + url + '\'' +
        ", redPointPosition=" + redPointPosition +
        ", pushId=" + pushId +
        ", tagId=" + tagId +
        ", tagName='" + tagName + '\'' +
        '}';
  }
}
