/*
 * After a post is deleted, shows a success toast and finishes the screen. The context must be an
 * Activity, or the cast throws ClassCastException; the fragment argument is not stored.
 */
package app.feature.bbs.ui;

import android.app.Activity;
import android.content.Context;

import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;

import app.http.api.NetSubscriber;
import ui.util.ToastUtils;

public class DeletePostCallback extends NetSubscriber {
    public final Context context;

    public DeletePostCallback(PostDetailFragment fragment, Context context) {
        this.context = context;
    }

    @Override
    public void onNext(Object o) {
        ToastUtils.show("删除成功!");
        ((Activity)context).finish();
        super.onNext(o);
    }
}
