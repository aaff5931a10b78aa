/*
 * Copies the views of a reply-ad row into the fields of its ReplyAdItemView and clears them again
 * on unbind. The constructor must run after the row's layout exists under source, because each
 * lookup is required and fails when an id is missing or holds another view type.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.listcells.CommonItemHeaderView;

public class ReplyAdItemView_ViewBinding implements Unbinder {
    public ReplyAdItemView target;

    public ReplyAdItemView_ViewBinding(ReplyAdItemView target, View source) {
        this.target = target;
        target.authorHeader = Utils.findRequiredViewAsType(source, R.id.civ1, "field 'authorHeader'", CommonItemHeaderView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "", ImageView.class);
    }

    @Override
    public void unbind() {
        ReplyAdItemView target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.authorHeader = null;
        target.tvContent = null;
        target.ivAd = null;
    }
}
