/*
 * On a successful report request, shows a success toast and closes CommunityPostReportActivity;
 * errors get NetSubscriber's default handling because onError is not overridden here.
 */
package app.feature.bbs.callback;

import com.evnotra.tcmpregnant.ui.bbs.CommunityPostReportActivity;

import app.http.api.NetSubscriber;
import ui.util.ToastUtils;

/**
 * 描述：举报回调
 */
public class ReportPostCallback extends NetSubscriber {
    public final CommunityPostReportActivity activity;

    public ReportPostCallback(CommunityPostReportActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(Object o) {
        ToastUtils.show("举报成功");
        activity.finish();
        super.onNext(o);
    }
}
