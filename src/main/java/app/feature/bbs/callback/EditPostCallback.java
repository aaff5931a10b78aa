/*
 * Handles the result of an edit-post request for CommunityEditPostActivity. On success it returns
 * RESULT_OK, hides the keyboard, shows a success toast and closes the screen; on error it resets
 * the activity's image selector.
 */
package app.feature.bbs.callback;

import android.app.Activity;

import com.evnotra.tcmpregnant.ui.bbs.CommunityEditPostActivity;

import app.http.api.NetSubscriber;
import ui.util.ActivityUtil;
import ui.util.ToastUtils;

/**
 * 描述：编辑发帖回调
 */
public class EditPostCallback extends NetSubscriber {
    public final CommunityEditPostActivity activity;

    public EditPostCallback(CommunityEditPostActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(Object o) {
        // The result is set before finish() so that the launching screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        ActivityUtil.hideSoftInput(activity);
        ToastUtils.show("编辑成功");
        activity.finish();
        super.onNext(o);
    }

    @Override public void onError(int code, String message) {
        super.onError(code, message);
        activity.imgSelect.reset();
    }
}
