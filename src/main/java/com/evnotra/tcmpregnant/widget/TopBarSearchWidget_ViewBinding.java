/*
 * Binding helper for TopBarSearchWidget, run through ButterKnife.bind. The constructor looks up
 * each required child of source by id, casts it into the widget's public fields, and attaches
 * debouncing click listeners that call doClickFront, doClickBack, doClickClean and doClickSearch.
 * It keeps its own references to the four clickable views so that unbind can detach their
 * listeners. unbind clears both the widget's fields and those references, and it can succeed only
 * once.
 */
package com.evnotra.tcmpregnant.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;

public class TopBarSearchWidget_ViewBinding implements Unbinder {
  public TopBarSearchWidget target;

  /**
   * These four view references exist only so that unbind can remove the click listeners.
   */
  public View tvFrontView;

  public View ibBackView;

  public View ibCleanView;

  public View btnSearchView;

  public TopBarSearchWidget_ViewBinding(final TopBarSearchWidget target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.tv_front, "field 'tvFront' and method 'doClickFront'");
    target.tvFront = Utils.castView(view, R.id.tv_front, "field 'tvFront'", TextView.class);
    tvFrontView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap calls doClickFront once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'ibBack' and method 'doClickBack'");
    target.ibBack = Utils.castView(view, R.id.btn_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickBack();
      }
    });
    // The search field and the content row have no click handler, so they are bound by type only
    // and no separate reference is kept.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search_clean, "field 'ibClean' and method 'doClickClean'");
    target.ibClean = Utils.castView(view, R.id.btn_search_clean, "field 'ibClean'", ImageButton.class);
    ibCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'doClickSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickSearch();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopBarSearchWidget target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

      target.tvFront = null;
      target.ibBack = null;
      target.etSearch = null;
      target.ibClean = null;
      target.btnSearch = null;
      target.llContent = null;

      // Removing the listeners drops the anonymous handlers, which still hold the widget.
      tvFrontView.setOnClickListener(null);
      tvFrontView = null;
      ibBackView.setOnClickListener(null);
      ibBackView = null;
      ibCleanView.setOnClickListener(null);
      ibCleanView = null;
      btnSearchView.setOnClickListener(null);
      btnSearchView = null;
  }
}
