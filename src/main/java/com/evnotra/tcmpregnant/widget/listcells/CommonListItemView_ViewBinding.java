/*
 * Wires a CommonListItemView to the views inside its inflated layout. The constructor looks up
 * each required child by id and stores it in the matching field of the target. Five of those views
 * also get click listeners that forward to the target's handler methods. Those five are kept in
 * this object's own fields so that unbind can later detach their listeners. unbind clears every
 * bound field on the target and every listener, and a second call throws.
 */
package com.evnotra.tcmpregnant.widget.listcells;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.lib.utilandview.view.DrawableCenterTextView;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.vote.VoteView;

public class CommonListItemView_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the bindings as already cleared.
   */
  public CommonListItemView target;

  /**
   * Clicked views are kept here as plain View, apart from the typed target fields, so that unbind
   * can still reach them after it has nulled the target's fields.
   */
  public View viewTvCategory;

  public View viewTvView;

  public View viewRlComment;

  public View viewRlLike;

  public View viewTvClose;

  /**
   * Each lookup throws if the id is absent from source or the view has another type, and the
   * quoted string names the field and handler in that error. Lookups run in order, so the first
   * failing one stops binding and leaves every later field unset.
   */
  public CommonListItemView_ViewBinding(final CommonListItemView target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'llImgs'", LinearLayout.class);
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", ImageView.class);
    target.ivSingleSmall = Utils.findRequiredViewAsType(source, R.id.iv_single_small, "field 'ivSingleSmall'", ImageView.class);
    // A view with a handler is found once as a plain View and then cast for the field, so the same
    // instance both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'doTvCategoryClicked'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    viewTvCategory = view;
    // DebouncingOnClickListener ignores clicks that arrive before the reset it posts after a click
    // has run, so a quick double tap calls the handler once. doTvCategoryClicked takes no
    // argument, while the tvView, comment and like handlers receive the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTvCategoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view, "field 'tvView' and method 'onTvViewClicked'");
    target.tvView = Utils.castView(view, R.id.tv_view, "field 'tvView'", DrawableCenterTextView.class);
    viewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onTvCommentClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCommentClicked(p0);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", DrawableCenterTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'rlLike' and method 'onTvLikeClicked'");
    target.rlLike = Utils.castView(view, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    viewRlLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLikeClicked(p0);
      }
    });
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", DrawableCenterTextView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.vvVote = Utils.findRequiredViewAsType(source, R.id.vv_vote, "field 'vvVote'", VoteView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", FrameLayout.class);
    // Bound without a type check, so llBottom is a plain View and any view class in the layout is
    // accepted.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'doClickRight'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickRight();
      }
    });
  }

  @Override
  public void unbind() {
    CommonListItemView target = this.target;
    // Reading and then nulling target first makes a repeated unbind fail here, rather than working
    // on state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the views be released even while the CommonListItemView
    // itself is still referenced.
    target.tvName = null;
    target.ivHead = null;
    target.llTags = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.llImgs = null;
    target.ivBig = null;
    target.ivSingleSmall = null;
    target.tvCategory = null;
    target.tvView = null;
    target.rlComment = null;
    target.tvComment = null;
    target.rlLike = null;
    target.tvLike = null;
    target.tvViewAll = null;
    target.tvCommentCount = null;
    target.tvLikeCount = null;
    target.vvVote = null;
    target.line = null;
    target.llBottom = null;
    target.tvClose = null;

    // Each anonymous listener holds a reference to target, so removing the listeners breaks that
    // link from the views back to the item view. After this point, clicks no longer reach the
    // handlers.
    viewTvCategory.setOnClickListener(null);
    viewTvCategory = null;
    viewTvView.setOnClickListener(null);
    viewTvView = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewRlLike.setOnClickListener(null);
    viewRlLike = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
