/*
 * Wires the eight view fields of ReplyItemView to children of its inflated layout and releases
 * them again on unbind. ReplyItemView.init reaches this constructor through ButterKnife.bind right
 * after inflating, so every field is set before any bind call reads it.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.listcells.CommonItemHeaderView;

public class ReplyItemView_ViewBinding implements Unbinder {
    public ReplyItemView target;

    public ReplyItemView_ViewBinding(ReplyItemView target, View source) {
        this.target = target;
        // Each lookup searches source for the id and casts the view to the given class. A missing
        // view or a wrong type makes it throw rather than leave the field null.
        target.authorHeader = Utils.findRequiredViewAsType(source, R.id.civ1, "field 'authorHeader'", CommonItemHeaderView.class);
        target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tvQuote'", TextView.class);
        target.llPostMain = Utils.findRequiredViewAsType(source, R.id.ll_post_main, "field 'llPostMain'", LinearLayout.class);
        target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "", RecyclerView.class);
        target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    }

    @Override
    public void unbind() {
        ReplyItemView target = this.target;
        // target is cleared before the fields, so a repeated unbind hits this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.authorHeader = null;
        target.tvQuote = null;
        target.llPostMain = null;
        target.rvPic = null;
        target.llReply = null;
        target.tvTime = null;
        target.tvReply = null;
        target.tvEdit = null;
    }
}
