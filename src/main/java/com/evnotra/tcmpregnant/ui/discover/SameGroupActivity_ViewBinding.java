/*
 * Looks up SameGroupActivity's icon, list, prompt layout and hint text by id in the source view,
 * then releases them on unbind before the base class releases its own.
 */
package com.evnotra.tcmpregnant.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SameGroupActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private SameGroupActivity target;

  @UiThread
  public SameGroupActivity_ViewBinding(SameGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, and the quoted
    // field name appears in the message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrv1, "field 'recyclerView'", LRecyclerView.class);
    target.llOnCity = Utils.findRequiredView(source, R.id.llOnCity, "field 'llOnCity'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SameGroupActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.recyclerView = null;
    target.llOnCity = null;
    target.tvHint = null;

    super.unbind();
  }
}
