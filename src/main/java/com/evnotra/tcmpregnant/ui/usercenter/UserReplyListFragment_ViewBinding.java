/*
 * Connects UserReplyListFragment's list view, message text and empty-state container to views
 * found by id in the inflated layout, and clears them again on unbind. The binding keeps the
 * fragment in target so that unbind can set those fields to null. Calling unbind a second time
 * finds target null and throws IllegalStateException.
 */
package com.evnotra.tcmpregnant.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.internal.Utils;
import com.evnotra.tcmpregnant.R;

public class UserReplyListFragment_ViewBinding implements Unbinder {
    public UserReplyListFragment target;

    public UserReplyListFragment_ViewBinding(UserReplyListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrv1, "field 'recyclerView'", LRecyclerView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    }

    @Override
    public void unbind() {
        UserReplyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvMsg = null;
        target.llEmpty = null;
    }
}
