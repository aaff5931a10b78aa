/*
 * Finds UserSpaceActivity's avatar image, title text, tab layout and view pager by id in the
 * inflated views and assigns them to its fields, after the parent binding has run. unbind sets
 * these four fields to null and then calls the parent's unbind, so this class clears its own
 * fields first. A second unbind finds target null and throws IllegalStateException.
 */
package com.evnotra.tcmpregnant.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evnotra.tcmpregnant.R;
import com.evnotra.lib.utilandview.view.xtablayout.XTabLayout;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class UserSpaceActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public UserSpaceActivity target;

    public UserSpaceActivity_ViewBinding(UserSpaceActivity target, View source) {
        // The parent binding runs first, with the same target and source.
        super(target, source);
        this.target = target;

        // Each lookup throws, with a message naming the field, if the id is missing or the view
        // has a different type.
        target.ivAvater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'ivAvater'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tlUserSpace = Utils.findRequiredViewAsType(source, R.id.tl_user_space, "field 'tlUserSpace'", XTabLayout.class);
        target.vpUserSpace = Utils.findRequiredViewAsType(source, R.id.vp_user_space, "field 'vpUserSpace'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UserSpaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvater = null;
        target.tvTitle = null;
        target.tlUserSpace = null;
        target.vpUserSpace = null;

        super.unbind();
    }
}
