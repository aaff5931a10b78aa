/*
 * Binds StrategyActivity's view fields from the inflated layout in the usual ButterKnife way. The
 * constructor finds each required view by id and assigns it to the activity field. It also gives
 * the back button and the share text debounced click listeners that call onViewClicked and
 * onTvShareClicked. unbind undoes all of this, and the binding can be cleared only once.
 */
package com.evnotra.tcmpregnant.ui.discover;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StrategyActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public StrategyActivity target;

    /**
     * These clickable views are kept here so unbind can remove their listeners after the activity
     * fields are nulled.
     */
    public View ibBackView;
    public View tvShareView;

    public StrategyActivity_ViewBinding(StrategyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The same local is reused for both clickable views, each time right before its listener
        // is attached.
        View view;
        target.ibBack = Utils.castView(
            view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'"),
            R.id.ib_back, "field 'ibBack'", ImageButton.class);
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.tvPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_title, "field 'tvPicTitle'", TextView.class);
        // The scroll view comes from id nsv1; a layout without that id makes the lookup fail.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv1, "field 'scrollView'", NestedScrollView.class);
        target.vStatusBarBg = Utils.findRequiredView(source, R.id.v_status_bar_bg, "field 'vStatusBarBg'");
        target.llTitle = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.tvShare = Utils.castView(
            view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onTvShareClicked'"),
            R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on, because the share code needs its context.
                target.onTvShareClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else, so a second unbind finds null and throws.
        StrategyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlContent = null;
        target.ivHead = null;
        target.tvTitle = null;
        target.ibBack = null;
        target.tvPicTitle = null;
        target.scrollView = null;
        target.vStatusBarBg = null;
        target.llTitle = null;
        target.tvShare = null;

        // Removing the listeners stops them from holding the activity once the bindings are gone.
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;

        // The parent's bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
