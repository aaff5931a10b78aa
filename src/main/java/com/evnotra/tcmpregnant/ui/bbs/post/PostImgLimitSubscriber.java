/*
 * Stores each image-posting limit returned by the server in AppPrefs before normal subscriber
 * handling; the constructor's activity argument is unused.
 */
package com.evnotra.tcmpregnant.ui.bbs.post;

import com.evnotra.tcmpregnant.entity.PostImgLimit;

import app.net.ApiSubscriber;
import app.share.AppPrefs;

public class PostImgLimitSubscriber extends ApiSubscriber<PostImgLimit> {
  public PostImgLimitSubscriber(NewSendPostActivity activity) {

  }

  @Override
  public void onNext(PostImgLimit returnData) {
    AppPrefs.savePostImageLimit(returnData);
    super.onNext(returnData);
  }
}
