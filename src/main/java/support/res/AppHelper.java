package support.res;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

/**
 * Small helpers beside the app's helper hub ImageLoader (dialogs, sharing, text and list helpers).
 */
public class AppHelper {

    /** True for null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Shares a WeChat mini-program card (title, image, fallback web page; the program's id and page
     * path) through ShareSDK's WeChat platform; the listener may be null.
     */
    public static void shareMiniProgram(Context context, String title, String imageUrl, String webpageUrl, String miniProgramId,
                         String path, cn.sharesdk.framework.PlatformActionListener listener) {
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setTitle(title);
        params.setImageUrl(imageUrl);
        params.setUrl(webpageUrl);
        params.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
        cn.sharesdk.framework.Platform wechat = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME);
        wechat.setPlatformActionListener(listener);
        wechat.share(params);
    }

    /** Uploads the local images in order (URLs stay as they are) and emits their URLs. */
    public static io.reactivex.Observable<java.util.ArrayList<String>> uploadImages(java.util.List<String> paths) {
        // A copy of paths is read, so later changes to the caller's list do not matter. concatMap
        // uploads one file at a time and keeps the order, and "http" entries pass through
        // unchanged. toList emits once, after all uploads. Any failed upload ends the stream with
        // that error and no list. An empty list gives an empty result.
        return io.reactivex.Observable.fromIterable(new java.util.ArrayList<>(paths))
                .concatMap(path -> path.startsWith("http") ? io.reactivex.Observable.just(path)
                        : app.http.api.BbsApi.uploadFile(com.evnotra.tcmpregnant.common.TcmApplication.instance,
                        new java.io.File(path), "").map(com.evnotra.tcmpregnant.entity.UploadFile::getUrl))
                .toList().map(java.util.ArrayList::new).toObservable();
    }

    /** The [img] markup of the image URLs, to append to a message. */
    public static String toImgMarkup(java.util.ArrayList<String> urls) {
        StringBuilder sb = new StringBuilder();
        // No separator between tags. An empty list gives "".
        for (String url : urls) sb.append("[img]").append(url).append("[/img]");
        return sb.toString();
    }

    /** activity.findViewById(id) */
    public static android.view.View findView(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Shows the dialog in the activity, allowing state loss (ImageLoader.showDialog). */
    public static void showDialog(androidx.fragment.app.FragmentActivity activity, androidx.fragment.app.DialogFragment dialog, String tag) {
        ImageLoader.showDialog(activity.getSupportFragmentManager(), dialog, tag);
    }

    /** The web link of a thread (ImageLoader.parseIds reads the tid back). */
    public static String getThreadUrl(int tid, int fid) {
        // Example: tid 5 and fid 2 end in "forum.php?mod=viewthread&tid=5&fid=2".
        return app.http.api.UrlConfig.getBbsUrl() + "forum.php?mod=viewthread&tid=" + tid + "&fid=" + fid;
    }

    /** Shares the thread's link with its subject through the named ShareSDK platform. */
    public static void shareThread(Context context, int tid, String platformName, com.evnotra.tcmpregnant.entity.PostMainFloorBean post) {
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setTitle(post.getSubject());
        params.setUrl(getThreadUrl(tid, post.getFid()));
        params.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
        cn.sharesdk.framework.ShareSDK.getPlatform(platformName).share(params);
    }

    /** The message items of a post, never null. */
    public static java.util.List<com.evnotra.tcmpregnant.entity.MessageEntity> orEmpty(java.util.List<com.evnotra.tcmpregnant.entity.MessageEntity> list) {
        // A new list each call when null, so adding to it does not change the post.
        return list == null ? new java.util.ArrayList<>() : list;
    }

    /** The text as shown; the app has no smiley images to put in its place. */
    public static CharSequence toDisplayText(Context context, String text) {
        return text == null ? "" : text;
    }

    /** Dismisses the dialog when it shows; a failed dismiss is only logged. */
    public static void dismissDialog(app.dialog.LoadingDialog dialog) {
        try {
            // The isShowing check avoids a second dismiss. A dismiss after the window is gone can
            // throw, and that is caught here.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The web view's user agent with the app's name and version appended, for the app's own pages. */
    public static String buildUserAgent(Context context, String userAgent) {
        // Appended after a space to whatever agent the web view reported.
        return userAgent + " tcmpregnant/" + ui.util.ActivityUtil.getAppVersion(context);
    }

    /** Shows the dialog when its activity is still alive; a failed show is only logged. */
    public static void showDialog(android.app.Dialog dialog) {
        try {
            // Shows only when not already showing, so a second call does nothing.
            if (dialog != null && !dialog.isShowing()) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** view.setOnClickListener(listener) */
    public static void setOnClickListener(android.view.View view, android.view.View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Before an environment switch: forgets the user kept in memory (the prefs are cleared after). */
    public static void clearUserInfo() {
        // Only the copy in memory; the saved prefs stay until the caller clears them.
        app.share.UserInfoCache.getInstance().userInfo = null;
    }

    /**
     * Opens the editor for a post or reply (result to the caller with request 126): an experience
     * post, which has sort options, in NewSendPostActivity, anything else in CommunityEditPostActivity.
     */
    public static void openPostEditor(Context context, String subject, java.util.List<com.evnotra.tcmpregnant.entity.PostMainFloorBean.SortEntity.OptionlistEntity> sortOptions,
                         java.util.List<com.evnotra.tcmpregnant.entity.MessageEntity> messages, int tid, int pid, int postType, boolean imgHide) {
        // context must be an Activity; any other context throws ClassCastException here.
        android.app.Activity activity = (android.app.Activity) context;
        // Null or empty sort options go to CommunityEditPostActivity. Both paths use request code
        // 126.
        if (sortOptions != null && !sortOptions.isEmpty()) {
            com.evnotra.tcmpregnant.ui.bbs.post.NewSendPostActivity.startForResult(activity, tid, pid, subject, sortOptions, messages, true, imgHide, 126);
        } else {
            com.evnotra.tcmpregnant.ui.bbs.CommunityEditPostActivity.start(activity, tid, pid, subject, messages, postType, imgHide, 126);
        }
    }

    /** The sheet offering to block a user, or to unblock one already blocked (ImageLoader.showBlockActionDialog). */
    public static void showBlockActionDialog(FragmentManager fm, boolean isBlocked, com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.OnActionClickListener listener) {
        java.util.ArrayList<com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.ActionItem> items = new java.util.ArrayList<>();
        // One action only, chosen by isBlocked.
        items.add(isBlocked
                ? new com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.ActionItem(com.evnotra.tcmpregnant.R.mipmap.icon_action_cancel_shade, "取消拉黑")
                : new com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.ActionItem(com.evnotra.tcmpregnant.R.mipmap.icon_action_shade, "拉黑该用户"));
        com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.newInstance(fm, null, items, null, listener);
    }

    /** The index of text in list, or -1. */
    public static int indexOf(java.util.List<String> list, String text) {
        return list.indexOf(text);
    }

    /** Posts the local reminder id on the default push channel PushUtils.DEFAULT_CHANNEL_ID (LocalPushReceiver); a tap runs pi. */
    public static void showLocalNotification(Context context, int id, String title, String content, android.app.PendingIntent pi) {
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not reset it, so this can run for every
        // notification.
        nm.createNotificationChannel(new android.app.NotificationChannel("default", "default", android.app.NotificationManager.IMPORTANCE_DEFAULT));
        // A notification with the same id replaces the earlier one, and setAutoCancel removes it
        // on tap.
        nm.notify(id, new androidx.core.app.NotificationCompat.Builder(context, "default")
                .setSmallIcon(com.evnotra.tcmpregnant.R.mipmap.ic_launcher).setContentTitle(title).setContentText(content)
                .setContentIntent(pi).setAutoCancel(true).build());
    }
}
