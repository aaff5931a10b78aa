/*
 * Binds a TopicItemView's title row and topic list to the views in its inflated layout, throwing
 * if either id is missing or has another type. unbind clears both fields and may run once, since a
 * second call throws.
 */
package com.evnotra.tcmpregnant.widget.listcells;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;

public class TopicItemView_ViewBinding implements Unbinder {
  public TopicItemView target;

  public TopicItemView_ViewBinding(TopicItemView target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rcvTopic = Utils.findRequiredViewAsType(source, R.id.rcv_topic, "field 'rcvTopic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.rcvTopic = null;
  }
}
