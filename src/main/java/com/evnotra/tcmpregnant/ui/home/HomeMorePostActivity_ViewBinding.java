package com.evnotra.tcmpregnant.ui.home;

import android.view.View;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.internal.Utils;

/**
 * Binds recyclerView after the base class has bound its views.
 */
public class HomeMorePostActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
  public HomeMorePostActivity target;

  public HomeMorePostActivity_ViewBinding(HomeMorePostActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails fast if the layout has no recyclerView. onCreate uses it without a null check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrv1, "field 'recyclerView'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeMorePostActivity target = this.target;
    // unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
