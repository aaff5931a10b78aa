/*
 * Posts notifications for locally scheduled pushes. newIntent packs an id, title, content and link
 * target into extras, and onReceive reads them back and chooses a PendingIntent by id. Ids 12345
 * and 12346 notify only while no access token is stored. Any other positive id notifies with an
 * activity stack chosen by whether the current user has a uid. AppHelper.showLocalNotification
 * receives the push id both as the notification id and as the PendingIntent request code.
 */
package com.evnotra.tcmpregnant.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.share.AppPrefs;

import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import support.res.AppHelper;

/**
 * - 广播接收器
 * - 用来接收来自 App 本地推送广播。
 */
public class LocalPushReceiver extends BroadcastReceiver {

    public static Intent newIntent(Context packageContext, int id,
                                   CharSequence title,
                                   CharSequence content,
                                   String target) {
        Intent intent = new Intent(packageContext, LocalPushReceiver.class);
        intent.putExtra("PushID", id);
        intent.putExtra("PushTITLE", title);
        intent.putExtra("PushCONTENT", content);
        intent.putExtra("PushLINK", target);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing PushID reads as 0, which falls into the default branch, where the id > 0 check
        // posts nothing.
        int id = intent.getIntExtra("PushID", 0);
        String title = intent.getStringExtra("PushTITLE");
        String content = intent.getStringExtra("PushCONTENT");
        String target = intent.getStringExtra("PushLINK");
        switch (id) {
            case 12345:
            case 12346:
                // 仅在未登录时提示
                if (TextUtils.isEmpty(AppPrefs.getAccessToken())) {
                    // For 12345 the tap opens the phone login screen alone. For 12346 it opens
                    // WelcomeActivity with a web view of target stacked on top, so going back from
                    // the page returns to the welcome screen. FLAG_CANCEL_CURRENT replaces any
                    // earlier PendingIntent with the same request code, so the newest extras are
                    // used. FLAG_IMMUTABLE stops holders of the PendingIntent from filling in
                    // extra intent data.
                    PendingIntent pendingIntent =
                            id == 12345 ?
                                    PendingIntent.getActivity(context, id,
                                            LoginCheckPhoneActivity.newIntent(context, false),
                                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                                    PendingIntent.getActivities(context, id,
                                            new Intent[]{
                                                    WelcomeActivity.getStartIntent(context),
                                                    CommonActivity.newWebViewIntent(context, target)
                                            },
                                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AppHelper.showLocalNotification(context, id, title, content, pendingIntent);
                }
                break;
            default:
                if (id > 0) {
                    // For a positive uid, three intents are stacked: MainActivity, the web view,
                    // and CountActivity on top. CountActivity finishes as soon as it has recorded
                    // id as read, which leaves the web view showing with the main screen behind
                    // it.
                    PendingIntent pendingIntent = PendingIntent.getActivities(
                            context,
                            id,
                            //uid>0 显示首页和推入目标页面与统计已读
                            AppPrefs.getCurrentUserInfo().getUid() > 0 ?
                                    new Intent[]{
                                            new Intent(context, MainActivity.class),
                                            CommonActivity.newWebViewIntent(context, target),
                                            CountActivity.newIntent(context, id)
                                    } :
                                    new Intent[]{
                                            new Intent(context, WelcomeActivity.class),
                                    },
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Each id is its own request code, so notifications with different ids keep
                    // separate PendingIntents, while a repeat of the same id replaces the earlier
                    // one.
                    AppHelper.showLocalNotification(context, id, title, content, pendingIntent);
                    break;
                }
        }
    }
}
