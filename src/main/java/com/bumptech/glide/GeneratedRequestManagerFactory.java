/*
 * Supplies Glide's RequestManagerRetriever with AppRequestManager instances in place of plain
 * RequestManager ones, passing every argument straight through, so request managers Glide hands
 * out are the app's subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import app.glide.AppRequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
    return new AppRequestManager(glide, lifecycle, requestManagerTreeNode, context);
  }
}
