/*
 * Fills the activity's four view fields by id after the parent binding has run, and clears them
 * again on unbind.
 */
package com.evnotra.tcmpregnant.ui.leancloud;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.evnotra.tcmpregnant.widget.chat.LCIMInputBottomBar;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.internal.Utils;

public class ConversationActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public ConversationActivity activity;

    /**
     * findRequiredViewAsType throws when the layout lacks the id or the view has another type, and
     * its message names the field.
     */
    public ConversationActivity_ViewBinding(ConversationActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        activity.rlRoot = Utils.findRequiredViewAsType(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.lrv1, "field 'recyclerView'", LRecyclerView.class);
        activity.inputBottomBar = Utils.findRequiredViewAsType(view, R.id.input_bottom_bar, "field 'inputBottomBar'", LCIMInputBottomBar.class);
        activity.vNotifyBar = Utils.findRequiredViewAsType(view, R.id.v_notify_bar, "field 'vNotifyBar'", TextView.class);
    }

    /**
     * activity is cleared first, so a second unbind throws. The fields are nulled before the
     * parent unbind runs.
     */
    @Override
    public void unbind() {
        ConversationActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.rlRoot = null;
        activity.recyclerView = null;
        activity.inputBottomBar = null;
        activity.vNotifyBar = null;
        super.unbind();
    }
}
