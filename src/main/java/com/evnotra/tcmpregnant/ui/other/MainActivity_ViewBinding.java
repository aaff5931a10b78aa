package com.evnotra.tcmpregnant.ui.other;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Adds the tab views and two click handlers on top of the base activity binding.
 */
public class MainActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
  public MainActivity target;

  public View btnTestView;

  public View writeButtonView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rbBbs = Utils.findRequiredViewAsType(source, R.id.rb_bbs, "field 'rbBbs'", RadioButton.class);
    target.rbMore = Utils.findRequiredViewAsType(source, R.id.rb_more, "field 'rbMore'", RadioButton.class);
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
    // One view both fills btnTest and gets the click handler; castView throws if it is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onBtnTestClicked'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    btnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_write, "method 'clickWirteButton'");
    writeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWirteButton();
      }
    });
  }

  /**
   * A second call throws because target has been cleared.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbBbs = null;
    target.rbMore = null;
    target.rgTab = null;
    target.viewRedPoint = null;
    target.btnTest = null;

    btnTestView.setOnClickListener(null);
    btnTestView = null;
    writeButtonView.setOnClickListener(null);
    writeButtonView = null;

    // The base binding is released last, after this class clears its own fields.
    super.unbind();
  }
}
