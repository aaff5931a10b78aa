/*
 * After a reply is deleted, shows a success toast and calls the ReplyItemView's delete listener,
 * which ReplyAdapter sets so that the row is dropped. Without a listener, only the toast appears.
 */
package app.feature.bbs.ui;

import com.evnotra.tcmpregnant.ui.bbs.detail.ReplyItemView;

import app.http.api.NetSubscriber;
import ui.util.ToastUtils;

public class DeleteReplyCallback extends NetSubscriber {

    public final ReplyItemView replyView;

    public DeleteReplyCallback(ReplyItemView replyItemView) {
        this.replyView = replyItemView;
    }

    @Override public void onNext(Object o) {
        ToastUtils.show("删除成功!");
        if (replyView.delReplyListener != null) {
            replyView.delReplyListener.onDelete();
        }
        super.onNext(o);
    }
}
