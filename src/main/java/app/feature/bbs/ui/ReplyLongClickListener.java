/*
 * On a long-press of a reply, hands the reply and the view to ReplyItemView.toggleDateFormat.
 * Returning true consumes the event, so a regular click is not also delivered.
 */
package app.feature.bbs.ui;

import android.view.View;

import com.evnotra.tcmpregnant.entity.PostReplyBean;
import com.evnotra.tcmpregnant.ui.bbs.detail.ReplyItemView;

/**
 * 描述：回复长按监听器
 */
public final class ReplyLongClickListener implements View.OnLongClickListener {
    private final PostReplyBean reply;

    public ReplyLongClickListener(PostReplyBean reply) {
        this.reply = reply;
    }

    @Override public final boolean onLongClick(View view) {
        ReplyItemView.toggleDateFormat(reply, view);
        return true;
    }
}
