/*
 * Looks up the fragment's list, empty-state container and empty-text views in the inflated layout
 * and assigns them to its public fields, failing fast if any id is missing. unbind sets them back
 * to null.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.internal.Utils;

public class HomeSingleTabFragment_ViewBinding implements Unbinder {
  public HomeSingleTabFragment target;

  public HomeSingleTabFragment_ViewBinding(HomeSingleTabFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrv1, "field 'recyclerView'", LRecyclerView.class);
    // llOnCity is bound as a plain View because the fragment only toggles its visibility and
    // passes it to setEmptyView.
    target.llOnCity = Utils.findRequiredView(source, R.id.llOnCity, "field 'llOnCity'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSingleTabFragment target = this.target;
    // unbind may run only once. Afterwards the fields are null, so callbacks that arrive late must
    // check recyclerView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llOnCity = null;
    target.tvEmpty = null;
  }
}
