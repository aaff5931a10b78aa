package support.res;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.chatkit.LCChatKit;

import com.bumptech.glide.Glide;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.LocalPushConfig;

import app.core.main.helper.DividerDecoration;
import app.glide.AppRequestManager;
import app.leancloud.chat.ChatHelper;
import app.net.ApiSubscriber;
import app.share.AppPrefs;
import app.share.DiskCacheStore;
import lib.common.util.FileUtil;
import ui.util.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's helper hub: Glide requests, list dividers, dialogs, login and local-push helpers.
 */
public class ImageLoader {

    /**
     * Null until the first getImageCache call creates it, so read it through that method.
     */
    public static DiskCacheStore imageCache;

    /** The context and package whose resources the game-buoy views look up by name. */
    public static Context context;
    /**
     * Both must be set before getId or the game-buoy lookups run, or those calls throw a
     * NullPointerException.
     */
    public static String packageName;

    /**
     * Gives 0 when packageName has no id resource of that name.
     */
    public static int getId(String name) {
        return context.getResources().getIdentifier(name, "id", packageName);
    }

    /** Closes a game-buoy dialog by finishing the activity that hosts it. */
    public static void closeDialog(Context context) {
        // Any other context is left alone, so a dialog shown from a non-activity context stays
        // open.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The cast holds only while Glide hands out AppRequestManager instances; any other
     * RequestManager throws ClassCastException here.
     */
    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager with(View view) {
        return (AppRequestManager) Glide.with(view);
    }

    public static AppRequestManager getWith(Context context) {
        return with(context);
    }

    /** The disk cache of the splash pictures and their list, in the app's cache folder. */
    public static DiskCacheStore getImageCache() {
        if (imageCache == null) {
            imageCache = new DiskCacheStore(new File(TcmApplication.instance.getCacheDir(), "image_cache"));
        }
        return imageCache;
    }

    /** A divider of the given colour and thickness (px) between the items of a list. */
    public static RecyclerView.ItemDecoration createDivider(Context context, int color, int size, int orientation) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Width and height both equal size, so the divider is size px thick whether the list runs
        // across or down.
        drawable.setSize(size, size);
        DividerDecoration decoration = new DividerDecoration(context, orientation);
        decoration.divider = drawable;
        return decoration;
    }

    public static void showDialog(FragmentManager fm, Fragment dialog, String tag) {
        // Adding after the host saved its state does not throw, but the dialog may be lost when
        // that state is restored.
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static <T> T getItemOrNull(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** "#RRGGBB" to a colour; anything unreadable gives 0. */
    public static int parseColor(String color) {
        try {
            return android.graphics.Color.parseColor(color);
        } catch (Exception e) {
            // Null or unreadable text gives 0, a fully transparent colour, so bad input draws
            // nothing instead of failing.
            return 0;
        }
    }

    /** Counts from 10000 on are shown in 万 with at most one decimal. */
    public static String formatCount(int count) {
        // 12345 gives "1.2万", 20000 gives "2万", and 9999 stays "9999".
        return count >= 10000 ? new DecimalFormat("0.#").format(count / 10000.0) + "万" : String.valueOf(count);
    }

    /**
     * {thread id, post id} of a forum link ("thread-{tid}-..." or the tid/ptid and pid query
     * parameters); 0 where the link holds none.
     */
    public static int[] parseIds(String url) {
        int[] ids = new int[2];
        // A "thread-{tid}-" path wins over the query, tid is read before ptid, and pid always
        // comes from the query. ".../thread-123-1-1.html" gives {123, 0}; "...?tid=5&pid=9" gives
        // {5, 9}.
        Matcher matcher = Pattern.compile("thread-(\\d+)-").matcher(url);
        Uri uri = Uri.parse(url);
        if (matcher.find()) {
            ids[0] = Integer.parseInt(matcher.group(1));
        } else if (uri.isHierarchical()) {
            ids[0] = parseInt(uri.getQueryParameter("tid") != null ? uri.getQueryParameter("tid") : uri.getQueryParameter("ptid"));
        }
        if (uri.isHierarchical()) {
            ids[1] = parseInt(uri.getQueryParameter("pid"));
        }
        return ids;
    }

    /**
     * Null or non-numeric text gives 0.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Shows its own message when the password is empty. */
    public static boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请填写密码");
            return false;
        }
        return true;
    }

    /** Keeps the login: token and uid in config.ini, the channel (5 phone, 4 WeChat...) in machine.ini. */
    public static void saveLoginInfo(String accessToken, int uid, int loginChannel) {
        AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), "AccessToken", accessToken);
        AppPrefs.putIntPref(AppPrefs.getConfigPrefs(), "uid", uid);
        AppPrefs.putIntPref(AppPrefs.getMachinePrefs(), "loginChannel", loginChannel);
        // chat follows the new account: the previous session and its cached LeanCloudInfo go
        AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), "LeanCloudInfo", "");
        // The old chat session is closed before the new login starts, so chat never runs under the
        // previous account.
        LCChatKit.getInstance().close(null);
        ChatHelper.loginObservable().subscribe(new ApiSubscriber());
    }

    /** Copies the WeChat id to the clipboard and opens WeChat when it is installed. */
    public static void copyWechatAndOpen(Context context, String wechat) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", wechat));
        // Null when WeChat is not installed; the id stays on the clipboard either way.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** Saves the picture under the app's pictures folder. */
    public static boolean saveImage(Context context, Bitmap bitmap, String fileName) {
        // This is app-specific external storage, so no storage permission is needed and the files
        // go when the app is removed.
        return FileUtil.saveBitmap(bitmap, new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    /**
     * Replaces the scheduled local reminders: the earlier ones are cancelled, the config is kept
     * and each reminder still ahead gets an alarm; null only cancels and forgets them.
     */
    public static void scheduleLocalPush(Context context, LocalPushConfig config) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Blocks the calling thread until the stored config is read. A read error or an empty
        // store gives an empty config, so nothing is cancelled.
        LocalPushConfig old = AppPrefs.loadLocalPushConfig().onErrorReturnItem(new LocalPushConfig()).blockingFirst(new LocalPushConfig());
        for (LocalPushConfig.PushEntity entity : old.getAllPushEntites()) {
            // Cancel matches on request code and target component, not on extras, so the old id
            // alone finds the alarm.
            alarmManager.cancel(pushIntent(context, entity));
        }
        try {
            // A null config is saved too, which is how it is forgotten. A failed save is only
            // logged, and the new alarms are still set.
            AppPrefs.saveLocalPushConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config == null) return;
        for (LocalPushConfig.PushEntity entity : config.getAllPushEntites()) {
            // time is in seconds, and 1000L keeps the millisecond value in long because 1700000000
            // × 1000 overflows int. Times already past get no alarm.
            if (entity.time * 1000L > System.currentTimeMillis()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, entity.time * 1000L, pushIntent(context, entity));
            }
        }
    }

    /** The broadcast to push.LocalPushReceiver with the extras its newIntent writes. */
    private static PendingIntent pushIntent(Context context, LocalPushConfig.PushEntity entity) {
        Intent intent = new Intent().setClassName(context, "com.evnotra.tcmpregnant.push.LocalPushReceiver")
                .putExtra("PushID", entity.id)
                .putExtra("PushTITLE", entity.title)
                .putExtra("PushCONTENT", entity.content)
                .putExtra("PushLINK", entity.link);
        // entity.id is the request code, so ids must differ: two entities with one id share a
        // PendingIntent, and the later alarm replaces the earlier one.
        return PendingIntent.getBroadcast(context, entity.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Shares the page to each named ShareSDK platform, with the page's own title, link and image for
     * WeChat, Moments and Qzone where it gave them; each result goes out as a ShareCallback event.
     */
    public static void shareToPlatforms(Context context, List<String> platforms, com.evnotra.tcmpregnant.entity.ShareContent content) {
        for (String name : platforms) {
            boolean session = cn.sharesdk.wechat.friends.Wechat.NAME.equals(name);
            boolean timeline = cn.sharesdk.wechat.moments.WechatMoments.NAME.equals(name);
            boolean qzone = cn.sharesdk.tencent.qzone.QZone.NAME.equals(name);
            cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
            params.setTitle(session ? content.optWeixinSessionTitle() : timeline ? content.optWeixinTimelineTitle()
                    : qzone ? content.optQqSpaceTitle() : content.getTitle());
            params.setUrl(session ? content.optWeixinSessionUrl() : timeline ? content.optWeixinTimelineUrl()
                    : qzone ? content.optQqSpaceUrl() : content.getUrl());
            // Platforms that read the title link get the same link as url.
            params.setTitleUrl(params.getUrl());
            params.setImageUrl(session ? content.optWeixinSessionImage() : timeline ? content.optWeixinTimelineImage()
                    : qzone ? content.optQqSpaceImage() : content.getImage());
            // Only WeChat friends has its own text; every other platform uses the page's content.
            params.setText(session ? content.optWeixinSessionContent() : content.getContent());
            params.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
            // Each platform gets a new listener group and token, so each platform's result is
            // reported on its own.
            app.share.ShareListenerGroup listeners = new app.share.ShareListenerGroup();
            listeners.addListener(new app.share.ShareResultListener(new app.share.ShareToken()));
            cn.sharesdk.framework.Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(name);
            platform.setPlatformActionListener(listeners);
            platform.share(params);
        }
    }

    /** shareToPlatforms */
    public static void share(Context context, List<String> platforms, com.evnotra.tcmpregnant.entity.ShareContent content) {
        shareToPlatforms(context, platforms, content);
    }

    /** Opens a link of another scheme (another app) with the extras given; nothing happens when no app takes it. */
    public static void openScheme(Context context, String url, android.os.Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) intent.putExtras(extras);
        // Starting an activity from a non-activity context without NEW_TASK throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Thrown when no installed app handles the scheme; it is only logged.
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A command a web page sends as "bzinner://" + JSON. Type "unifiedPay" opens the pay page for
     * the order (project_code, pay_type, amount in cents, app_code, order_id, project_order_id,
     * case_params, name, desc); its result goes back to the page (request 1274, WebViewFragment).
     */
    public static void handleInnerUrl(Context context, android.webkit.WebView webView, String url) throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject(url.substring("bzinner://".length()));
        // The pay result comes back through the activity, so non-activity contexts and other types
        // are ignored. Missing fields arrive as "" or 0.
        if ("unifiedPay".equals(json.optString("type")) && context instanceof Activity) {
            com.evnotra.tcmpregnant.ui.other.CommonPayActivity.start((Activity) context, json.optString("project_code"),
                    json.optInt("pay_type"), json.optInt("amount"), json.optString("app_code"), json.optInt("order_id"),
                    json.optInt("project_order_id"), json.optString("case_params"), json.optString("name"),
                    json.optString("desc"), 1274);
        }
    }

    /** Asks before blocking the user; once the server has blocked them their posts are filtered out and onBlocked runs. */
    public static void showBlockUserDialog(FragmentManager fm, String name, int uid, Runnable onBlocked) {
        app.dialog.ActionSheetDialog dialog = new app.dialog.ActionSheetDialog();
        dialog.setMessage("拉黑后将不再看到" + name + "的帖子和回复");
        dialog.positiveText = "拉黑";
        dialog.optionListener = (d, isCancel) -> {
            // isCancel means the sheet closed without the block choice, so nothing is sent.
            if (isCancel) return;
            app.http.api.BbsApi.getApiService(TcmApplication.instance).blockUser(uid)
                    .subscribe(new app.http.api.NetSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // The device flag changes only after the server call succeeds.
                            AppPrefs.setUserBlocked(uid, true);
                            ToastUtils.show("已拉黑该用户");
                            if (onBlocked != null) onBlocked.run();
                        }
                    });
        };
        showDialog(fm, dialog, "BlockUserDialog");
    }

    /** Unblocks the user on the server and on the device, then runs onUnblocked. */
    public static void unblockUser(Context context, int uid, Runnable onUnblocked) {
        app.http.api.BbsApi.getApiService(context).unblockUser(uid).subscribe(new app.http.api.NetSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                AppPrefs.setUserBlocked(uid, false);
                ToastUtils.show("已取消拉黑");
                if (onUnblocked != null) onUnblocked.run();
            }
        });
    }

    /**
     * The share sheet for a web page: its platforms (the page's share list) in the first row and,
     * unless shareOnly, the page tools 复制链接 / 刷新 / 浏览器打开 in the second; a tap goes to the listener.
     */
    public static com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment showShareDialog(FragmentManager fm,
            com.evnotra.tcmpregnant.entity.ShareContent content, boolean shareOnly,
            com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.OnActionClickListener listener) {
        java.util.ArrayList<com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.ActionItem> shares = new java.util.ArrayList<>();
        java.util.ArrayList<com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.ActionItem> tools = new java.util.ArrayList<>();
        String[] names = {cn.sharesdk.wechat.friends.Wechat.NAME, cn.sharesdk.wechat.moments.WechatMoments.NAME,
                cn.sharesdk.sina.weibo.SinaWeibo.NAME, cn.sharesdk.tencent.qq.QQ.NAME, cn.sharesdk.tencent.qzone.QZone.NAME};
        String[] labels = {"微信好友", "朋友圈", "新浪微博", "QQ好友", "QQ空间"};
        List<String> platforms = content.getShareList();
        for (int i = 0; i < names.length; i++) {
            // The sheet follows the order of names, not of the share list. labels[i] belongs to
            // names[i], and unknown names in the share list are skipped.
            if (platforms.contains(names[i])) {
                shares.add(new com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.ActionItem(0, labels[i]));
            }
        }
        if (!shareOnly) {
            for (String label : new String[]{"复制链接", "刷新", "浏览器打开"}) {
                tools.add(new com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.ActionItem(0, label));
            }
        }
        return com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.newInstance(fm, shares, tools, null, listener);
    }

    /** The sheet of the user action: "拉黑该用户", or "取消拉黑" when the user is blocked already. */
    public static void showBlockActionDialog(FragmentManager fm, boolean isBlocked,
                                             com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment.OnActionClickListener listener) {
        AppHelper.showBlockActionDialog(fm, isBlocked, listener);
    }
}
