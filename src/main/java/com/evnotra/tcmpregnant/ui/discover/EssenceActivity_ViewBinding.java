/*
 * Binds EssenceActivity's list and empty view by id from the source view and clears them again on
 * unbind, on top of what the base class binds.
 */
package com.evnotra.tcmpregnant.ui.discover;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class EssenceActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
  private EssenceActivity target;

  @UiThread
  public EssenceActivity_ViewBinding(EssenceActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails if the id is missing or the view has another type, and the quoted
    // field name appears in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrv1, "field 'recyclerView'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    EssenceActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    super.unbind();
  }
}
