/*
 * Handles the outcome of sending a post from NewSendPostActivity. A failure shows the message
 * through MessageNotifier. On success, an edited draft reports RESULT_OK with a toast; otherwise
 * the saved draft is cleared and the new thread's detail page opens. The activity finishes in both
 * success branches.
 */
package app.bbs.post.send;

import android.app.Activity;
import android.content.Context;

import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.bbs.post.NewSendPostActivity;

import app.message.MessageNotifier;
import ui.util.ToastUtils;

public class SendPostCallback implements PostSender.SendListener {
    public final NewSendPostActivity activity;

    public SendPostCallback(NewSendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        MessageNotifier.INSTANCE.show(message);
    }

    @Override
    public void onSuccess(int tid) {
        if (activity.isEditingDraft) {
            activity.setResult(Activity.RESULT_OK);
            ToastUtils.show("编辑成功");
        } else {
            activity.draftManager.clearDraftAsync();
            Context context = activity.asDelegate();
            context.startActivity(PostDetailFragment.createIntent(context, tid, false, 0, 0, false));
        }
        activity.finish();
    }
}
