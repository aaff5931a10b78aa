/*
 * Keeps one process-wide Tencent, built by createInstance, whose QQAuth session carries the appId
 * and login state used by logout and by both share entry points. The constructor and
 * createInstance both look up AuthActivity and AssistActivity in the app's own package. When
 * either is missing, the object keeps a null authSession and createInstance returns null, so a
 * later call rebuilds it. shareToQzone validates and rewrites the caller's Bundle in place and
 * reports each rejection through StringBuilders.callbackError, usually also through ReportCenter.
 * It then hands off, by installed QQ version, to a ShareDialog, a QQShare, or a background
 * image-compression task whose result reaches a UiHandler on the main looper.
 */
package app.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import app.base.shared.internal.global.CommonUtils;
import app.sdk.common.LogUtils;
import app.sdk.common.ReportCenter;
import app.sdk.common.ShareDialog;
import app.sdk.common.utils.SdkUtils;
import app.sdk.common.utils.ShareUtils;
import app.sdk.core.auth.QQAuth;
import app.sdk.core.auth.Session;
import app.sdk.core.share.ImageCompressTask;
import app.sdk.core.share.QQShare;
import app.sdk.core.share.QzoneShareParams;
import app.sdk.core.share.ScaleCompressCallback;
import app.sdk.core.share.UiHandler;
import app.support.text.helpers.StringBuilders;

import java.util.ArrayList;

/**
 * Entry point that holds one shared QQAuth and routes share requests through its session. The
 * static instance is reused across createInstance calls until a different appId arrives (or it
 * was built without a session).
 */
public class Tencent {
    /**
     * Written only inside the synchronized createInstance; other reads are not locked, and it may
     * hold an instance whose authSession is null.
     */
    public static Tencent instance;
    /**
     * Null when either manifest activity was not found at construction; logout, shareToQzone and
     * shareToQQ all dereference it, so they need an instance built with both activities present.
     */
    public final QQAuth authSession;

    public Tencent(String appId, Context context) {
        // The application context is stored rather than the passed one, so passing an Activity
        // does not leave that Activity in the shared helper.
        CommonUtils.setAppContext(context.getApplicationContext());
        LogUtils.i("openSDK_LOG.QQAuth", "QQAuth -- createInstance() --start");
        QQAuth auth;
        try {
            PackageManager pm = context.getPackageManager();
            // getActivityInfo throws NameNotFoundException for an undeclared component, so the
            // first missing activity jumps to the catch and the second lookup is skipped.
            pm.getActivityInfo(new ComponentName(context.getPackageName(), "com.tencent.tauth.AuthActivity"), 0);
            pm.getActivityInfo(new ComponentName(context.getPackageName(), "com.tencent.connect.common.AssistActivity"), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("openSDK_LOG.QQAuth", "createInstance() error --end", e);
            // The long toast asks the developer to declare both activities in AndroidManifest.xml;
            // auth stays null so the final field is still assigned exactly once on this path.
            Toast.makeText(context.getApplicationContext(), "请参照文档在Androidmanifest.xml加上AuthActivity和AssitActivity的定义 ", Toast.LENGTH_LONG).show();
            auth = null;
            authSession = auth;
            return;
        }
        // Reached only when both lookups succeeded.
        auth = new QQAuth(appId, context);
        LogUtils.i("openSDK_LOG.QQAuth", "QQAuth -- createInstance()  --end");
        authSession = auth;
    }

    /**
     * Same two lookups as the constructor, but each miss logs a full sample manifest entry and
     * returns false instead of showing a toast. The AuthActivity sample embeds appId in its data
     * scheme, e.g. appId 123 gives scheme tencent123.
     */
    public static boolean checkActivities(Context context, String appId) {
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), "com.tencent.tauth.AuthActivity");
            context.getPackageManager().getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("openSDK_LOG.Tencent", "AndroidManifest.xml 没有检测到com.tencent.tauth.AuthActivity" + StringBuilders.join(StringBuilders.format("没有在AndroidManifest.xml中检测到com.tencent.tauth.AuthActivity,请加上com.tencent.tauth.AuthActivity,并配置<data android:scheme=\"tencent", appId, "\" />,详细信息请查看官网文档."), "\n配置示例如下: \n<activity\n     android:name=\"com.tencent.tauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n<intent-filter>\n    <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n    <category android:name=\"android.intent.category.BROWSABLE\" />\n    <data android:scheme=\"tencent", appId, "\" />\n", "</intent-filter>\n").append("</activity>").toString());
            return false;
        }
        try {
            // Only reached when AuthActivity was found, so true means both activities are
            // declared.
            ComponentName componentName = new ComponentName(context.getPackageName(), "com.tencent.connect.common.AssistActivity");
            context.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("openSDK_LOG.Tencent", "AndroidManifest.xml 没有检测到com.tencent.connect.common.AssistActivity\n" + StringBuilders.concat("没有在AndroidManifest.xml中检测到com.tencent.connect.common.AssistActivity,请加上com.tencent.connect.common.AssistActivity,详细信息请查看官网文档.", "\n配置示例如下: \n<activity\n     android:name=\"com.tencent.connect.common.AssistActivity\"\n     android:screenOrientation=\"behind\"\n     android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n     android:configChanges=\"orientation|keyboardHidden\">\n</activity>"));
            return false;
        }
    }

    /**
     * Returns the shared instance, or null when checkActivities fails; even then instance has
     * already been replaced or kept, so the stored object can be one without a session.
     */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent;
        // Set here as well as in the constructor, which runs only when an instance is built, so a
        // reused instance still gets the newest caller's application context.
        CommonUtils.appContext = context.getApplicationContext();
        LogUtils.i("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + appId);
        // An earlier instance built without the manifest activities has no session and is rebuilt.
        if (instance == null || instance.authSession == null) {
            instance = new Tencent(appId, context);
        } else {
            // appId must be non-null here since equals is called on it; an appId differing from
            // the stored session's forces a new instance.
            String openIdAppid = instance.authSession.session.appId;
            LogUtils.i("openSDK_LOG.Tencent", "getAppId() appid =" + openIdAppid);
            if (!appId.equals(openIdAppid)) {
                // Clears the old session's token and openId and saves that state before the old
                // instance is dropped.
                instance.logout();
                instance = new Tencent(appId, context);
            }
        }
        // Example: with AssistActivity missing, the instance has a null authSession,
        // checkActivities returns false and null is returned; the next call sees the null session
        // and rebuilds.
        if (!checkActivities(context, appId)) {
            tencent = null;
        } else {
            // SdkUtils is initialised only when both activities are present.
            SdkUtils.init(context, appId);
            LogUtils.i("openSDK_LOG.Tencent", "createInstance()  -- end");
            tencent = instance;
        }
        return tencent;
    }


    public void logout() {
        LogUtils.i("openSDK_LOG.Tencent", "logout()");
        // Mutates the shared session object in place and then persists it under its own appId.
        Session session = this.authSession.session;
        session.accessToken = null;
        session.expireTime = 0L;
        long currentTimeMillis = System.currentTimeMillis();
        // Long.parseLong of "0" times 1000 is 0, so expireTime ends equal to the current
        // wall-clock time rather than staying 0.
        session.expireTime = Long.parseLong("0") * 1000L + currentTimeMillis;
        session.openId = null;
        session.save(session.appId);
    }

    /**
     * Each early exit notifies uiListener through StringBuilders.callbackError: -6 for missing
     * input, title, images or SD card, -5 for an unsupported type, a bad targetUrl or mini program
     * fields, and -15 for QQ below 5.0. The Bundle passed in is modified in place before being
     * handed on.
     */
    public void shareToQzone(Activity activity, Bundle bundle, UiListener uiListener) {
        LogUtils.i("openSDK_LOG.Tencent", "shareToQzone()");
        QzoneShareParams qzoneShareParams = new QzoneShareParams(this.authSession.session);
        LogUtils.i("openSDK_LOG.QzoneShare", "shareToQzone() -- start");
        String title;
        int reqType;
        if (bundle == null) {
            StringBuilders.callbackError(-6, "传入参数不可以为空", null, uiListener);
            LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() params is null");
            ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "传入参数不可以为空");
            return;
        }
        title = bundle.getString("title");
        String summary = bundle.getString("summary");
        String targetUrl = bundle.getString("targetUrl");
        String miniProgramAppId = bundle.getString("mini_program_appid");
        String miniProgramPath = bundle.getString("mini_program_path");
        ArrayList<String> imageUrls = bundle.getStringArrayList("imageUrl");
        // The installed app's own name wins over the bundle's appName, and only that name is cut:
        // a 25-character name becomes its first 20 plus "...", 23 characters. A bundle-supplied
        // appName is not shortened.
        String appName = ShareUtils.getAppName(activity);
        if (appName == null) {
            appName = bundle.getString("appName");
        } else if (appName.length() > 20) {
            appName = appName.substring(0, 20) + "...";
        }
        // getInt yields 0 when req_type is absent, which falls to the default branch of both
        // switches.
        reqType = bundle.getInt("req_type");
        LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() get SHARE_TO_QZONE_KEY_TYPE: " + reqType);
        // Maps req_type to the share type string: 1 and unknown types give "1", 5 gives "2", 6
        // gives "4"; type 7 therefore also gets "1".
        switch (reqType) {
            case 1:
                qzoneShareParams.shareType = "1";
                break;
            case 5:
                qzoneShareParams.shareType = "2";
                break;
            case 6:
                qzoneShareParams.shareType = "4";
                break;
            default:
                qzoneShareParams.shareType = "1";
                break;
        }
        // Sets what the later checks demand: needTitle makes targetUrl mandatory and valid,
        // titleRequired makes title mandatory, imageRequired makes at least one image mandatory.
        switch (reqType) {
            case 1:
                LogUtils.e("openSDK_LOG.QzoneShare", "-->shareToQzone, SHARE_TO_QZONE_TYPE_IMAGE_TEXT needTitle = true");
                qzoneShareParams.needTitle = true;
                qzoneShareParams.emptyTitle = false;
                qzoneShareParams.titleRequired = true;
                qzoneShareParams.imageRequired = false;
                break;
            // Type 5 is refused here even though the first switch gave it a share type.
            case 5:
                StringBuilders.callbackError(-5, "请选择支持的分享类型", null, uiListener);
                LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() error--end请选择支持的分享类型");
                ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "shareToQzone() 请选择支持的分享类型");
                return;
            case 6:
                if (ShareUtils.isQQVersionBelow(activity, "5.0.0")) {
                    StringBuilders.callbackError(-15, "手Q版本过低，应用分享只支持手Q5.0及其以上版本", null, uiListener);
                    LogUtils.e("openSDK_LOG.QzoneShare", "-->shareToQzone, app share is not support below qq5.0.");
                    ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "shareToQzone, app share is not support below qq5.0.");
                    return;
                }
                // App shares ignore any caller targetUrl and use a fixed jump URL carrying the
                // session appId, written back so later consumers of the bundle see it.
                targetUrl = String.format("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s&isOpenAppID=1", new Object[]{qzoneShareParams.session.appId, "mqq"});
                bundle.putString("targetUrl", targetUrl);
                break;
            case 7:
                // An empty mini program appid or path reports an error and ends the share.
                if (TextUtils.isEmpty(miniProgramAppId) || TextUtils.isEmpty(miniProgramPath)) {
                    StringBuilders.callbackError(-5, "传入参数有误!", "appid or path empty.", uiListener);
                    return;
                }
                qzoneShareParams.titleRequired = false;
                qzoneShareParams.imageRequired = false;
                qzoneShareParams.needTitle = false;
                break;
            default:
                // Example: with no title, summary or images, a default title is built from appName
                // and needTitle stays true, so targetUrl becomes required; with images, needTitle
                // is false and no URL is needed.
                if (ShareUtils.isEmpty(title) && ShareUtils.isEmpty(summary)) {
                    if (imageUrls != null && imageUrls.size() != 0) {
                        qzoneShareParams.needTitle = false;
                    } else {
                        title = StringBuilders.format("来自", appName, "的分享");
                        qzoneShareParams.needTitle = true;
                    }
                } else {
                    qzoneShareParams.needTitle = true;
                }
                qzoneShareParams.emptyTitle = false;
                LogUtils.e("openSDK_LOG.QzoneShare", "-->shareToQzone, default needTitle = true, shareType = " + reqType);
                qzoneShareParams.titleRequired = true;
                qzoneShareParams.imageRequired = false;
                break;
        }
        // Fails only when there is no SD card and QQ is below 4.5.0; this branch reports but has
        // no further steps, so the method ends.
        if (!(ShareUtils.isSdcardAvailable() || !ShareUtils.isQQVersionBelow(activity, "4.5.0"))) {
            StringBuilders.callbackError(-6, "分享图片失败，检测不到SD卡!", null, uiListener);
            LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() sdcard is null--end");
            ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "分享图片失败，检测不到SD卡!");
        } else {
            if (qzoneShareParams.needTitle) {
                if (TextUtils.isEmpty(targetUrl)) {
                    StringBuilders.callbackError(-5, "targetUrl为必填项，请补充后分享", null, uiListener);
                    LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl null error--end");
                    ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "targetUrl为必填项，请补充后分享");
                    return;
                }
                if (!ShareUtils.isValidUrl(targetUrl)) {
                    StringBuilders.callbackError(-5, "targetUrl有误", null, uiListener);
                    LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl error--end");
                    ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "targetUrl有误");
                    return;
                }
            }
            // emptyTitle is only set, to false, by type 1 and the default branch; types 6 and 7
            // keep whatever QzoneShareParams starts with.
            if (qzoneShareParams.emptyTitle) {
                bundle.putString("title", "");
                bundle.putString("summary", "");
            } else {
                if (qzoneShareParams.titleRequired && ShareUtils.isEmpty(title)) {
                    StringBuilders.callbackError(-6, "title不能为空!", null, uiListener);
                    LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() title is null--end");
                    ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "shareToQzone() title is null");
                    return;
                }
                // Only values over the limits are written back, truncated to 200 for title and 600
                // for summary; shorter ones stay as the bundle had them.
                if (!ShareUtils.isEmpty(title) && title.length() > 200) {
                    bundle.putString("title", ShareUtils.truncate(title, 200, null, null));
                }
                if (!ShareUtils.isEmpty(summary) && summary.length() > 600) {
                    bundle.putString("summary", ShareUtils.truncate(summary, 600, null, null));
                }
            }
            if (!TextUtils.isEmpty(appName)) {
                bundle.putString("appName", appName);
            }
            if (imageUrls != null && imageUrls.size() != 0) {
                // Drop entries that are neither URLs nor local files
                for (int index = 0; index < imageUrls.size(); index++) {
                    String imageUrl = imageUrls.get(index);
                    if (!ShareUtils.isValidUrl(imageUrl) && !ShareUtils.isLocalFile(imageUrl)) {
                        imageUrls.remove(index);
                        index--;
                    }
                }
                // If every entry was dropped, the share fails with -6 rather than continuing
                // without images.
                if (imageUrls.size() == 0) {
                    StringBuilders.callbackError(-6, "非法的图片地址!", null, uiListener);
                    LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() MSG_PARAM_IMAGE_URL_FORMAT_ERROR--end");
                    ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "shareToQzone() 非法的图片地址!");
                    return;
                }
                // Writes the filtered list back under the same key.
                bundle.putStringArrayList("imageUrl", imageUrls);
            } else if (qzoneShareParams.imageRequired) {
                StringBuilders.callbackError(-6, "纯图分享，imageUrl 不能为空", null, uiListener);
                LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone() imageUrl is null -- end");
                ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "shareToQzone() imageUrl is null");
                return;
            }
            // Below 4.6.0, a compareVersion result from 4.2.0 up to but not including 4.6.0 goes
            // through QQShare; any other result shows a ShareDialog.
            if (ShareUtils.isQQVersionBelow(activity, "4.6.0")) {
                if (CommonUtils.compareVersion(activity, "4.2.0") < 0 || CommonUtils.compareVersion(activity, "4.6.0") >= 0) {
                    LogUtils.w("openSDK_LOG.QzoneShare", "shareToQzone() qqver below 4.2.0, will show download dialog");
                    new ShareDialog(activity, "", qzoneShareParams.getShareContent(""), null, qzoneShareParams.session).show();
                } else {
                    LogUtils.w("openSDK_LOG.QzoneShare", "shareToQzone() qqver between 4.2.0 and 4.6.0, will use qqshare");
                    QQShare qqShare = new QQShare(qzoneShareParams.session);
                    if (imageUrls != null && imageUrls.size() > 0) {
                        String imageUrl = imageUrls.get(0);
                        if (reqType == 5 && !ShareUtils.isLocalFile(imageUrl)) {
                            StringBuilders.callbackError(-6, "手Q版本过低，纯图分享不支持网路图片", null, uiListener);
                            LogUtils.e("openSDK_LOG.QzoneShare", "shareToQzone()手Q版本过低，纯图分享不支持网路图片");
                            ReportCenter.getInstance().report(1, "SHARE_CHECK_SDK", "1000", qzoneShareParams.session.appId, String.valueOf(4), Long.valueOf(SystemClock.elapsedRealtime()), 0, 1, "shareToQzone()手Q版本过低，纯图分享不支持网路图片");
                            return;
                        }
                        // Only the first image is passed on, as imageLocalUrl for QQShare.
                        bundle.putString("imageLocalUrl", imageUrl);
                    }
                    if (!ShareUtils.isQQVersionBelow(activity, "4.5.0")) {
                        // cflag 1 is added only for QQ 4.5.0 or later.
                        bundle.putInt("cflag", 1);
                    }
                    qqShare.shareToQQ(activity, bundle, uiListener);
                }
            } else {
                LogUtils.i("openSDK_LOG.QzoneShare", "shareToQzone() qqver greater than 4.6.0");
                // On 4.6.0 and later the compression callback decides the next step.
                ScaleCompressCallback compressCallback = new ScaleCompressCallback(qzoneShareParams, uiListener, bundle, activity);
                LogUtils.d("openSDK_LOG.AsynScaleCompressImage", "batchScaleCompressImage");
                if (imageUrls == null) {
                    // With no images the callback runs at once on this thread with result 1 and no
                    // list.
                    compressCallback.onResult(1, null);
                } else {
                    // Otherwise compression runs on a new thread, and its result goes to a
                    // UiHandler bound to the activity's main looper that wraps the callback.
                    new Thread(new ImageCompressTask(imageUrls, new UiHandler(activity.getMainLooper(), compressCallback))).start();
                }
            }
            LogUtils.i("openSDK_LOG.QzoneShare", "shareToQzone() --end");
        }
    }

    /**
     * Builds a fresh QQShare on the shared session per call, with none of the checks shareToQzone
     * performs.
     */
    public void shareToQQ(Activity activity, Bundle bundle, UiListener listener) {
        LogUtils.i("openSDK_LOG.Tencent", "shareToQQ()");
        new QQShare(authSession.session).shareToQQ(activity, bundle, listener);
    }
}
