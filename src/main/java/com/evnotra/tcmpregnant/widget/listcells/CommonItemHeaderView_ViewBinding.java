package com.evnotra.tcmpregnant.widget.listcells;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnotra.lib.utilandview.view.CircleImageView;
import com.evnotra.tcmpregnant.R;

import butterknife.internal.Utils;

/**
 * Fills the header view's fields from an inflated view tree; each lookup is required, so a missing
 * id or wrong type fails at bind time.
 */
public class CommonItemHeaderView_ViewBinding implements Unbinder {
  public CommonItemHeaderView target;

  public CommonItemHeaderView_ViewBinding(CommonItemHeaderView target, View source) {
    this.target = target;

    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.ivLz = Utils.findRequiredViewAsType(source, R.id.iv_lz, "field 'ivLz'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
  }

  /**
   * A second unbind throws, since target is cleared on the first call; afterwards the header's
   * fields are null.
   */
  @Override
  public void unbind() {
    CommonItemHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.ivLz = null;
    target.tvName = null;
    target.tvStage = null;
    target.tvRight = null;
    target.ibMore = null;
    target.llTags = null;
  }
}
