package com.evnotra.tcmpregnant.ui.bbs.post;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;

public class SendPostImgDialog_ViewBinding implements Unbinder {
  public SendPostImgDialog target;

  public View closeView;

  public View delView;

  /**
   * ivView and the close and delete views are required; a layout without them throws on bind.
   */
  public SendPostImgDialog_ViewBinding(final SendPostImgDialog target, View source) {
    this.target = target;

    View view;
    target.ivView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'ivView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onIvCloseClicked'");
    closeView = view;
    // The debouncing listener drops a second click that arrives within its window, so a fast
    // double tap cannot dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onTvDelClicked'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvDelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SendPostImgDialog target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivView = null;

    // Clears the click listeners so the views stop holding references to the dialog after it is
    // destroyed.
    closeView.setOnClickListener(null);
    closeView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
