/*
 * Assigns the PostTagsView fields from the inflated layout and wires four clicks: "none" runs
 * onCbNoneClicked, commit runs submit, the open button runs open, and the close button runs close.
 * unbind clears the fields, detaches each listener and releases the kept views.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostTagsView_ViewBinding implements Unbinder {
  public PostTagsView target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  public View cbNoneClickView;

  public View btnCommitView;

  public View ibOpenView;

  public View closeView;

  public PostTagsView_ViewBinding(final PostTagsView target, View source) {
    this.target = target;

    View view;
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
    target.rlvClose = Utils.findRequiredViewAsType(source, R.id.rlv_close, "field 'rlvClose'", RecyclerView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    // A view with both a field and a click method is found once, cast for the field and then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.cb_none, "field 'cbNone' and method 'onCbNoneClicked'");
    target.cbNone = Utils.castView(view, R.id.cb_none, "field 'cbNone'", CheckBox.class);
    cbNoneClickView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap on commit does not call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCbNoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'submit'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.gvStage = Utils.findRequiredViewAsType(source, R.id.gv_stage, "field 'gvStage'", GridView.class);
    target.gvProblem = Utils.findRequiredViewAsType(source, R.id.gv_problem, "field 'gvProblem'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ib_open, "field 'ibOpen' and method 'open'");
    target.ibOpen = Utils.castView(view, R.id.ib_open, "field 'ibOpen'", ImageButton.class);
    ibOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The close button has no field in the view, so it is reachable only through closeView.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PostTagsView target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOpen = null;
    target.rlvClose = null;
    target.llClose = null;
    target.cbNone = null;
    target.btnCommit = null;
    target.llContainer = null;
    target.gvStage = null;
    target.gvProblem = null;
    target.ibOpen = null;
    target.tvCount = null;

    // Removing the listeners drops the anonymous classes that hold a reference to target.
    cbNoneClickView.setOnClickListener(null);
    cbNoneClickView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ibOpenView.setOnClickListener(null);
    ibOpenView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
