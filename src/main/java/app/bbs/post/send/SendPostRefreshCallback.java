/*
 * Uses the same success handling as SendPostCallback. An edited draft returns RESULT_OK with a
 * toast; otherwise the draft is cleared and the new thread id opens the post detail page. The
 * activity finishes either way.
 */
package app.bbs.post.send;

import android.app.Activity;
import android.content.Context;

import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.bbs.post.NewSendPostActivity;

import app.message.MessageNotifier;
import ui.util.ToastUtils;

public class SendPostRefreshCallback implements PostSender.SendListener {
    public final NewSendPostActivity activity;

    public SendPostRefreshCallback(NewSendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        MessageNotifier.INSTANCE.show(message);
        // After the error is shown, the image limit is requested again. The activity stays open on
        // failure.
        NewSendPostActivity.requestPostImgLimit(activity);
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
