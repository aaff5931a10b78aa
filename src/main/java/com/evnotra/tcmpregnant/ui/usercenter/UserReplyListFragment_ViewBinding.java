package com.evnotra.tcmpregnant.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.internal.Utils;

/**
 * Wires the reply fragment's view fields; the same ids are used as in the post list layout.
 */
public class UserReplyListFragment_ViewBinding implements Unbinder {
    public UserReplyListFragment target;

    public UserReplyListFragment_ViewBinding(UserReplyListFragment target, View source) {
        this.target = target;

        target.lrv1 = Utils.findRequiredViewAsType(source, 2131296591, "field 'lrv1'", LRecyclerView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, 2131296910, "field 'tvMsg'", TextView.class);
        target.llEmpty = Utils.findRequiredView(source, 2131296552, "field 'llEmpty'");
    }

    @Override
    public void unbind() {
        UserReplyListFragment target = this.target;
        // A second unbind fails loudly instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the view references so the fragment does not keep the destroyed views alive.
        target.lrv1 = null;
        target.tvMsg = null;
        target.llEmpty = null;
    }
}
