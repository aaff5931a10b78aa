/*
 * Sets up LeanCloud mixed push channels and turns a tapped push message into app behaviour.
 * registerPushChannels registers the vendor channels and routes default notifications to
 * LeanCloudPushHandlerActivity. handlePushMessage then reports the tap to the server, broadcasts a
 * red-point update for some message kinds, and opens a post, a reply or a web page.
 * isMainActivityVisible scans ActivityStack for MainActivity, and its answer decides both the
 * report flag and whether a WelcomeActivity is stacked under the target.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.leancloud.AVMixPushManager;
import cn.leancloud.push.PushService;

import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.IVFPushMessage;
import com.evnotra.tcmpregnant.push.LeanCloudPushHandlerActivity;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostReplyDetailFragment;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import app.http.api.BbsApi;
import app.share.ActivityStack;

import support.res.ImageLoader;

import app.net.ApiSubscriber;
import ui.util.DateUtils;

import java.util.ArrayList;

public class PushUtils {

    /**
     * Channel id passed to all three vendor registrations below, separate from DEFAULT_CHANNEL_ID,
     * which LeanCloud's own PushService uses.
     */
    private static final String VI_CHANNEL_ID = "tcmpregnant";
    public static final String DEFAULT_CHANNEL_ID = "default";

    /**
     * Registers the HMS, Xiaomi and Flyme channels, then sets the default channel and the activity
     * opened for notification taps. Only the caller's application context is used, except for the
     * HMS call, which takes TcmApplication.instance.
     */
    public static void registerPushChannels(Context context) {
        Context applicationContext = context.getApplicationContext();
        AVMixPushManager.registerHMSPush(TcmApplication.instance, VI_CHANNEL_ID);
        AVMixPushManager.registerXiaomiPush(applicationContext, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY", VI_CHANNEL_ID);
        AVMixPushManager.registerFlymePush(applicationContext, "YOUR_FLYME_APP_ID", "YOUR_FLYME_APP_KEY", VI_CHANNEL_ID);
        //设置默认的推送通道和自定义的通知栏打开 Activity
        PushService.setDefaultChannelId(applicationContext, DEFAULT_CHANNEL_ID);
        PushService.setDefaultPushCallback(applicationContext, LeanCloudPushHandlerActivity.class);
    }

    /**
     * A null message is ignored. The MainActivity check is taken once, up front, so the server
     * report and the back stack built later agree on the same answer.
     */
    public static void handlePushMessage(Context context, IVFPushMessage ivfPushMessage) {
        if (ivfPushMessage == null) {
            return;
        }
        boolean hiddenMainActivity = !isMainActivityVisible();
        // Reports the tap with flag 1 when MainActivity was not on the stack and 0 when it was;
        // ApiSubscriber receives the result and nothing here waits for it.
        BbsApi.getApiService(context).onLeanCloudPushClick(ivfPushMessage.tagId, ivfPushMessage.pushId,
                hiddenMainActivity ? 1 : 0, DateUtils.currentTimestamp()).subscribe(new ApiSubscriber());
        // Positions 1, 2, 3 and 5 all send the same local ACTION_RED_POINT broadcast with
        // transfer_type set to the position itself; any other value, such as 0 or 4, sends
        // nothing.
        if (ivfPushMessage.redPointPosition == 1 || ivfPushMessage.redPointPosition == 2) {
            Intent intent = new Intent("com.evnotra.ivfassist.ACTION_RED_POINT");
            intent.putExtra("transfer_type", ivfPushMessage.redPointPosition);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (ivfPushMessage.redPointPosition == 3) {
            Intent intent = new Intent("com.evnotra.ivfassist.ACTION_RED_POINT");
            intent.putExtra("transfer_type", ivfPushMessage.redPointPosition);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (ivfPushMessage.redPointPosition == 5) {
            Intent intent = new Intent("com.evnotra.ivfassist.ACTION_RED_POINT");
            intent.putExtra("transfer_type", ivfPushMessage.redPointPosition);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        // Navigation happens only for a non-empty url, while the click report and red-point
        // broadcast above run for every non-null message.
        if (!TextUtils.isEmpty(ivfPushMessage.url)) {
            // open activity
            Intent target = null;
            String url = ivfPushMessage.url;
            if (!TextUtils.isEmpty(url)) {
                // [0] threadId, [1] pid
                int[] ids = ImageLoader.parseIds(url);
                // Example: ids {12, 0} opens post 12, {12, 34} opens reply 34 within thread 12,
                // and a first id of 0 or less falls back to loading the url in a web view.
                if (ids[0] > 0) {
                    if (ids[1] == 0) {
                        // 帖子
                        target = PostDetailFragment.createIntent(context, ids[0], false, 0, 0, false);
                    } else {
                        // 评论
                        target = PostReplyDetailFragment.createIntent(context, ids[0], ids[1], false);
                    }
                } else {
                    // 普通链接
                    target = CommonActivity.newWebViewIntent(context, url);
                }
            }
            // When MainActivity is absent, WelcomeActivity goes first, so startActivities puts the
            // target on top of it and back from the target returns to the welcome page.
            ArrayList<Intent> intentArrayList = new ArrayList<>();
            if (hiddenMainActivity) {
                // 在主页时，不应该添加额外页面
                intentArrayList.add(WelcomeActivity.getStartIntent(context));
            }
            if (target != null) {
                intentArrayList.add(target);
            }
            // Guards startActivities against an empty array, which arises when MainActivity is
            // present and no target intent was built.
            if (!intentArrayList.isEmpty()) {
                Intent[] arr = new Intent[intentArrayList.size()];
                context.startActivities(intentArrayList.toArray(arr));
            }
        }
    }

    /**
     * Returns true when any activity recorded in ActivityStack has the simple class name
     * MainActivity, so it tests presence in the stack, not on-screen visibility. Comparing simple
     * names means a same-named class in another package also matches.
     */
    public static boolean isMainActivityVisible() {
        ActivityStack activityStack = ActivityStack.getInstance();
        String name = MainActivity.class.getSimpleName();
        for (Activity activity : activityStack.activityStack) {
            if (activity.getClass().getSimpleName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
