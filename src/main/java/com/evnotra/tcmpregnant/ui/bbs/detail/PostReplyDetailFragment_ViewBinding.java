/*
 * Assigns the fragment's list, reply button and empty-view fields from the inflated layout, and
 * sets them back to null on unbind.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.internal.Utils;

public class PostReplyDetailFragment_ViewBinding implements Unbinder {
  public PostReplyDetailFragment target;

  public PostReplyDetailFragment_ViewBinding(PostReplyDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has another type.
    target.rvReplies = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'rvReplies'", LRecyclerView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PostReplyDetailFragment target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReplies = null;
    target.tvReply = null;
    target.flEmpty = null;
  }
}
