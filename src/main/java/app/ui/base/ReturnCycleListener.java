/*
 * Handles the confirm button of the return-to-current-cycle sheet opened by ContentLayoutHelper by
 * sending the user's cycle id to the server. When the reply arrives, it stores the returned user
 * info, hides the banner, shrinks the content margin, switches to MainActivity and resets the
 * status bar colour to white.
 */
package app.ui.base;

import android.view.View;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;

import app.dialog.ActionSheetDialog;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.share.AppPrefs;

import lib.util.StatusBarUtil;
import ui.util.ToastUtils;

/**
 * 退回到试管
 */
public class ReturnCycleListener implements ActionSheetDialog.OptionClickListener {

    public final ContentLayoutHelper owner;
    public final UserInfo info;
    public final View anchorView;

    public ReturnCycleListener(ContentLayoutHelper owner, UserInfo info, View anchorView) {
        this.owner = owner;
        this.info = info;
        this.anchorView = anchorView;
    }

    @Override
    public void onOptionClick(ActionSheetDialog dialog, boolean negative) {
        // Only the positive option acts; a negative choice does nothing here.
        if (!negative) {
            // 退回
            int cid = info.getUser_cycle();
            BbsApi.getApiService(owner.context)
                    .editMyFeedback(null, cid, null, null)
                    .subscribe(new NetSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            UserInfo info = (UserInfo) o;
                            //设置当前用户的信息
                            AppPrefs.saveUserInfo(info);
                            anchorView.setVisibility(View.GONE);
                            // Clearing cycleVisible before calling setHidden with the unchanged
                            // toolbar flag recomputes the top margin without the banner height.
                            owner.cycleVisible = false;
                            owner.setHidden(owner.toolbarHidden);
                            ToastUtils.showToast("切换成功");
                            MainActivity.start(owner.context, 1, false);
                            StatusBarUtil.setStatusBarColor((SimpleBaseActivity) owner.context, R.color.white, R.color.toolbar_tint, true);
                            super.onNext(info);
                        }
                    });
        }
    }
}
