package support.res;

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

import com.bumptech.glide.Glide;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.LocalPushConfig;

import app.core.main.helper.DividerDecoration;
import app.glide.AppRequestManager;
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

    public static DiskCacheStore imageCache;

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
        drawable.setSize(size, size);
        DividerDecoration decoration = new DividerDecoration(context, orientation);
        decoration.divider = drawable;
        return decoration;
    }

    public static void showDialog(FragmentManager fm, Fragment dialog, String tag) {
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
            return 0;
        }
    }

    /** Counts from 10000 on are shown in 万 with at most one decimal. */
    public static String formatCount(int count) {
        return count >= 10000 ? new DecimalFormat("0.#").format(count / 10000.0) + "万" : String.valueOf(count);
    }

    /**
     * {thread id, post id} of a forum link ("thread-{tid}-..." or the tid/ptid and pid query
     * parameters); 0 where the link holds none.
     */
    public static int[] parseIds(String url) {
        int[] ids = new int[2];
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
    }

    /** Copies the WeChat id to the clipboard and opens WeChat when it is installed. */
    public static void copyWechatAndOpen(Context context, String wechat) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", wechat));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** Saves the picture under the app's pictures folder. */
    public static boolean saveImage(Context context, Bitmap bitmap, String fileName) {
        return FileUtil.saveBitmap(bitmap, new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    /**
     * Replaces the scheduled local reminders: the earlier ones are cancelled, the config is kept
     * and each reminder still ahead gets an alarm; null only cancels and forgets them.
     */
    public static void scheduleLocalPush(Context context, LocalPushConfig config) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        LocalPushConfig old = AppPrefs.loadLocalPushConfig().onErrorReturnItem(new LocalPushConfig()).blockingFirst(new LocalPushConfig());
        for (LocalPushConfig.PushEntity entity : old.getAllPushEntites()) {
            alarmManager.cancel(pushIntent(context, entity));
        }
        try {
            AppPrefs.saveLocalPushConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config == null) return;
        for (LocalPushConfig.PushEntity entity : config.getAllPushEntites()) {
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
        return PendingIntent.getBroadcast(context, entity.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
