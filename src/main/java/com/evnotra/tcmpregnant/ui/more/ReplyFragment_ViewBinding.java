/*
 * Binds ReplyFragment's list and empty view from the ids lrv_1 and empty_view in the shared list
 * layout; unbind clears both fields.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ReplyFragment_ViewBinding implements Unbinder {
  public ReplyFragment target;

  public ReplyFragment_ViewBinding(ReplyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrv_1, "field 'recyclerView'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ReplyFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
