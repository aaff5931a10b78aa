/*
 * Binds the reply screen's quote text, image selector and content editor from the layout onto the
 * activity's fields after the base binding has run, and clears them again in unbind.
 */
package com.evnotra.tcmpregnant.ui.bbs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.evnotra.tcmpregnant.widget.imageselector.ImageSelectView;

import butterknife.internal.Utils;

public class CommunityPostReplyActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public CommunityPostReplyActivity target;

    public CommunityPostReplyActivity_ViewBinding(CommunityPostReplyActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if a view id is missing or the
        // view has another type.
        target.mQuoteTextView = Utils.findRequiredViewAsType(source, R.id.tv_reply_quote, "field 'mQuoteTextView'", TextView.class);
        target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageSelectView.class);
        target.mContentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'mContentEdt'", EditText.class);
    }

    @Override
    public void unbind() {
        CommunityPostReplyActivity target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mQuoteTextView = null;
        target.img_select = null;
        target.mContentEdt = null;

        // This class clears its own fields before the base class unbinds its own.
        super.unbind();
    }
}
