/*
 * Binds MainPostView's fields to views in its inflated layout and wires the ask bar's click to
 * doClickAskDoctor; unbind clears those fields and that click listener. ButterKnife.bind in
 * MainPostView.init creates this binding, so every id looked up here must exist in
 * layout_main_post_header, or binding fails at once. The close button's click and the gift row are
 * set up by MainPostView itself rather than here.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.TypedContentView;
import com.evnotra.tcmpregnant.widget.listcells.CommonItemHeaderView;
import com.evnotra.tcmpregnant.widget.vote.VoteView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainPostView_ViewBinding implements Unbinder {
  public MainPostView target;

  /**
   * Keeps the clicked view so that unbind can remove its listener after the target fields have
   * been nulled.
   */
  public View view;

  public MainPostView_ViewBinding(final MainPostView target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, because the same view backs both.
    target.llAsk = Utils.findRequiredView(source, R.id.ll_ask, "field 'llAsk' and method '" + "doClickAskDoctor'");
    view = target.llAsk;
    this.view = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable has been posted
    // back to the main thread, so a rapid double tap runs doClickAskDoctor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickAskDoctor();
      }
    });
    // Each remaining field is required and type-checked; a missing id or a wrong class fails at
    // bind time with the quoted field name.
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.authorHeader = Utils.findRequiredViewAsType(source, R.id.civ_1, "field 'authorHeader'", CommonItemHeaderView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBrownNum = Utils.findRequiredViewAsType(source, R.id.tv_brown_num, "field 'tvBrownNum'", TextView.class);
    target.voteView = Utils.findRequiredViewAsType(source, R.id.vv_1, "field 'voteView'", VoteView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.postTagsView = Utils.findRequiredViewAsType(source, R.id.ptv_1, "field 'postTagsView'", PostTagsView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    target.tvTopicDesc = Utils.findRequiredViewAsType(source, R.id.tv_topic_desc, "field 'tvTopicDesc'", TextView.class);
    target.tcvMain = Utils.findRequiredViewAsType(source, R.id.tcv_main, "field 'tcvMain'", TypedContentView.class);
  }

  @Override
  public void unbind() {
    MainPostView target = this.target;
    // Unbinding twice throws, because target was cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llAsk = null;
    target.ibClose = null;
    target.authorHeader = null;
    target.tvSubject = null;
    target.tvTime = null;
    target.tvBrownNum = null;
    target.voteView = null;
    target.llSort = null;
    target.postTagsView = null;
    target.tvTopicTitle = null;
    target.tvTopicDesc = null;
    target.tcvMain = null;

    // The listener is removed through the saved view, because target.llAsk is already null at this
    // point.
    view.setOnClickListener(null);
    view = null;
  }
}
