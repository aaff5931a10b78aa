package app.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.leancloud.AVInstallation;

import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.AllPostTagBean;
import com.evnotra.tcmpregnant.entity.BBSMoreTabTag;
import com.evnotra.tcmpregnant.entity.BlockedUserInfo;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.entity.ImageUploadParams;
import com.evnotra.tcmpregnant.entity.LeanCloudInfo;
import com.evnotra.tcmpregnant.entity.LocalPushConfig;
import com.evnotra.tcmpregnant.entity.PostImgLimit;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.http.api.BbsApi;

import support.res.ImageLoader;

import app.support.text.helpers.StringBuilders;
import app.net.ApiSubscriber;
import ui.util.DateUtils;
import lib.util.JsonUtil;

import io.reactivex.Completable;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * SharedPreferences
 */
public class AppPrefs {

    /**
     * Created lazily by the static getters from TcmApplication.instance, so the application object
     * must exist before the first call. Creation is not synchronized.
     */
    public static AppPrefs instance;

    public final SharedPreferences configPrefs;    // config.ini
    public final SharedPreferences machinePrefs;   // machine.ini

    /**
     * Both files are opened with MODE_MULTI_PROCESS so that other processes of the app read the
     * same stores.
     */
    public AppPrefs(Context context) {
        configPrefs = context.getSharedPreferences("config.ini", Context.MODE_MULTI_PROCESS);
        machinePrefs = context.getSharedPreferences("machine.ini", Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getConfigPrefs() {
        if (instance == null) {
            instance = new AppPrefs(TcmApplication.instance);
        }
        return instance.configPrefs;
    }

    public static SharedPreferences getMachinePrefs() {
        if (instance == null) {
            instance = new AppPrefs(TcmApplication.instance);
        }
        return instance.machinePrefs;
    }

    public static int getUid() {
        return getConfigPrefs().getInt("uid", 0);
    }

    /**
     * Writes the uid the web pages last saw to machine.ini (WebViewFragment compares it); the
     * logged-in uid that getUid reads is in config.ini, written at login.
     */
    public static void saveUid(int uid) {
        putIntPref(getMachinePrefs(), "uid", uid);
    }


    public static String getAccessToken() {
        return getConfigPrefs().getString("AccessToken", "");
    }

    /**
     * A null value is ignored, so an earlier saved value stays in place. The write runs
     * asynchronously through StringBuilders.subscribe.
     */
    public static void saveLeanCloudInfo(final LeanCloudInfo leanCloudInfo) {
        if (leanCloudInfo == null) return;
        StringBuilders.subscribe(Completable.fromAction(() -> {
            String json = JsonUtil.toJson(leanCloudInfo);
            putStringPref(getConfigPrefs(), "LeanCloudInfo", json);
        }));

    }

    /**
     * Emits onError when nothing is stored or the JSON does not parse to a bean, so subscribers
     * must handle the no-cache case.
     */
    public static void emitLeanCloudInfo(ObservableEmitter emitter) throws Exception {
        String json = getConfigPrefs().getString("LeanCloudInfo", "");
        LeanCloudInfo bean = JsonUtil.fromJson(json, LeanCloudInfo.class);
        if (bean != null) {
            emitter.onNext(bean);
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable("no user"));
        }
    }

    public static void savePostImageLimit(final PostImgLimit postImgLimit) {
        StringBuilders.subscribe(Completable.fromAction(() -> {
            String json = JsonUtil.toJson(postImgLimit);
            putStringPref(getConfigPrefs(), "post_image_limit2", json);
            // Removes the superseded key on every save; this is harmless once the key is already
            // gone.
            removeKey("post_image_limit"); // 老的废弃了，需要删除
        }));
    }

    /**
     * May return null when nothing has been saved yet.
     */
    public static PostImgLimit getPostImageLimit() {
        String stringPrefs = getConfigPrefs().getString("post_image_limit2", "");
        PostImgLimit imgLimit = JsonUtil.fromJson(stringPrefs, PostImgLimit.class);
        return imgLimit;
    }

    public static ArrayList<String> getSearchHistory() {
        return getSplitStrings(getConfigPrefs(), "history_strs2", ",");
    }

    /* 获取保存的UserInfo object */
    public static UserInfo getStoredUserInfo() {
        String saveString = getConfigPrefs().getString("userInfo", "");
        // Gson returns null for an empty string, so a user who never logged in gets a blank
        // UserInfo and never null.
        UserInfo storedUserInfo = new Gson().fromJson(saveString, UserInfo.class);
        if (storedUserInfo == null) {
            storedUserInfo = new UserInfo();
        }
        return storedUserInfo;
    }

    public static UserInfo getCurrentUserInfo() {
        UserInfo userInfo = UserInfoCache.getInstance().userInfo;
        if (userInfo == null) {
            userInfo = getStoredUserInfo();
        }
        return userInfo;
    }

    /* 保存UserInfo object */
    public static void saveUserInfo(final UserInfo userInfo) {
        // Runs asynchronously; the in-memory cache is updated last, so getCurrentUserInfo can
        // briefly return the older stored value.
        StringBuilders.subscribe(Completable.fromAction(() -> {

            UserInfo storedUserInfo = getStoredUserInfo();
            if (storedUserInfo.getStage() != userInfo.getStage()) {
                // The value is in milliseconds, truncated to the start of today; DateUtils works
                // in seconds, hence the /1000 and *1000.
                long today = DateUtils.toDayStart(System.currentTimeMillis() / 1000) * 1000L;
                // 记录修改阶段时间
                putLongPref(getMachinePrefs(), "ChangeStageDate", today);
                // 顺便删除缓存的推送设置
                ImageLoader.scheduleLocalPush(TcmApplication.instance, null);
            }

            // 上传身份标识
            String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
            // Fires on every save, not only when the stage changes.
            BbsApi.getJsonByParam(TcmApplication.instance, installationId).subscribe(new ApiSubscriber());

            String userinfo = new Gson().toJson(userInfo);
            putStringPref(getConfigPrefs(), "userInfo", userinfo);
            UserInfoCache.getInstance().userInfo = userInfo;
        }));
    }

    /* 获取标签数据*/
    public static Observable<AllPostTagBean> loadAllPostTags() {
        // An empty or unparseable store falls back to an empty AllPostTagBean, since the stream
        // cannot emit null.
        return Observable.create((ObservableOnSubscribe<AllPostTagBean>) e -> {
            AllPostTagBean allPostTags = JsonUtil.fromJson(getMachinePrefs().getString("AllPostTagBean", ""), AllPostTagBean.class);
            e.onNext(allPostTags);
        })
                .onErrorReturnItem(new AllPostTagBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /* 保存标签数据*/
    public static void saveAllPostTags(final AllPostTagBean postTagBean) throws Exception {
        String json = JsonUtil.toJson(postTagBean);
        putStringPref(getMachinePrefs(), "AllPostTagBean", json);
    }


    /**
     * An empty stored string yields an empty, mutable list. TextUtils.split treats the splitter as
     * a regex.
     */
    public static ArrayList<String> getSplitStrings(SharedPreferences prefs, String key, String splitter) {
        String history_str = prefs.getString(key, "");
        return new ArrayList<>(Arrays.asList(TextUtils.split(history_str, splitter)));
    }

    public static ArrayList<String> getDietSearchHistory(boolean isPregnant) {
        String key = getDietHistoryKey(isPregnant);
        return getSplitStrings(getConfigPrefs(), key, ",");
    }


    @SuppressWarnings("unchecked")
    public static void emitBbsTabSymptoms(ObservableEmitter emitter) throws Exception {
        // Throws a NullPointerException on data when nothing is cached; callers receive this as
        // the stream error.
        TimedData<List<BBSMoreTabTag.ListBean>> data = (TimedData<List<BBSMoreTabTag.ListBean>>) JsonUtil.fromJson(getConfigPrefs().getString("BBSTabSymptoms", ""),
                new TypeToken<TimedData<List<BBSMoreTabTag.ListBean>>>() {
                }.getType());
        // The cache is valid for one day (86400000 ms = 24 h); after that an empty list is emitted
        // so the data is fetched again.
        boolean expired = System.currentTimeMillis() - data.timeMillis > 86400000L;
        emitter.onNext(expired ? Collections.emptyList() : data.data);
    }


    public static void saveBbsTabSymptoms(List<BBSMoreTabTag.ListBean> beanList) throws Exception {
        String json = JsonUtil.toJson(new TimedData<>(System.currentTimeMillis(), beanList));
        putStringPref(getConfigPrefs(), "BBSTabSymptoms", json);
    }

    public static String getDietHistoryKey(boolean isPregnant) {
        return isPregnant ? "pregnantDietSearchHistory" : "dietSearchHistory";
    }

    public static void removeKey(String key) {
        SharedPreferences.Editor editor = getConfigPrefs().edit();
        editor.remove(key);
        editor.apply();
    }

    public static void addClosedTid(int tid) {
        // The set is copied because the set returned by getStringSet must not be modified in
        // place.
        Set<String> strings = new HashSet<>(getConfigPrefs().getStringSet("ClosedTIDS", new HashSet<>()));
        strings.add(String.valueOf(tid));
        putStringSetPref(getConfigPrefs(), "ClosedTIDS", strings);
    }

    public static List<String> getClosedTids() {
        Set<String> closedTIDS = getConfigPrefs().getStringSet("ClosedTIDS", new HashSet<>());
        return new ArrayList<>(closedTIDS);
    }

    /* 保存阻止列表数据*/
    public static void saveBlockedUsers(List<BlockedUserInfo> blockedUserInfos) throws Exception {
        HashSet<String> set = new HashSet<>();
        for (BlockedUserInfo info : blockedUserInfos) {
            set.add(String.valueOf(info.block_uid));
        }
        // The whole set is replaced; an empty list clears all blocks.
        putStringSetPref(getConfigPrefs(), "BlockedUserList", set);
        // 记录更新数据的时刻
        putLongPref(getConfigPrefs(), "BlockedUserListUpdateDate", System.currentTimeMillis());
    }

    public static boolean isUserBlocked(int uid) {
        Set<String> blockList = getConfigPrefs().getStringSet("BlockedUserList", new HashSet<>());
        return blockList.contains(String.valueOf(uid));
    }

    public static void setUserBlocked(final int uid, final boolean blocked) {
        StringBuilders.subscribe(Completable.fromAction(() -> {
            // The set is copied before editing for the same reason as in addClosedTid.
            Set<String> blockList = new HashSet<>(getConfigPrefs().getStringSet("BlockedUserList", new HashSet<>()));
            if (blocked) {
                blockList.add(String.valueOf(uid));
            } else {
                blockList.remove(String.valueOf(uid));
            }
            putStringSetPref(getConfigPrefs(), "BlockedUserList", blockList);
        }));
    }

    //ad
    public static String getAdStatisticsJson() {
        return getConfigPrefs().getString("adStatisticsJson", "");
    }

    /**
     * 以 uid 为前缀保存 JSON 数据
     */
    public static void saveJson(final JSONObject json, final String key) throws Exception {
        String value = json == null ? "" : json.toString();
        // Keys are prefixed with the current uid, e.g. uid 42 and key "x" give "42#x", so each
        // account keeps its own data.
        final String PRE_KEY = getUid() + "#";
        putStringPref(getMachinePrefs(), PRE_KEY + key, value);
    }

    public static JSONObject getJson(String key) {
        String json;
        final String PRE_KEY = getUid() + "#";
        json = getMachinePrefs().getString(PRE_KEY + key, "");
        JSONObject data = null;
        try {
            // Missing or malformed data logs the exception and returns null.
            data = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void saveHomeFeed(List<HomeFeedBean> homeFeedBean) throws Exception {
        String json = new Gson().toJson(homeFeedBean);
        if (json == null) json = "";
        final String PRE_KEY = getUid() + "#";
        final String KEY = "HomeFeed";
        putStringPref(getMachinePrefs(), PRE_KEY + KEY, json);
    }

    /* 获取HomeFeed数据*/
    public static Observable<List<HomeFeedBean>> loadHomeFeed() {
        return Observable.create((ObservableOnSubscribe<List<HomeFeedBean>>) e -> {
            final String PRE_KEY = getUid() + "#";
            final String KEY = "HomeFeed";
            String json = getMachinePrefs().getString(PRE_KEY + KEY, "");
            Type type = new TypeToken<List<HomeFeedBean>>() {
            }.getType();
            // Nothing cached gives an empty list.
            List<HomeFeedBean> data = new Gson().fromJson(json, type);
            e.onNext(data != null ? data : new ArrayList<>());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保存本地推送信息
     */
    public static void saveLocalPushConfig(LocalPushConfig localPushConfig) throws Exception {
        String json = JsonUtil.toJson(localPushConfig);
        putStringPref(getMachinePrefs(), "LocalPushConfig", json);
    }

    /**
     * 获取本地推送信息
     */
    public static Observable<LocalPushConfig> loadLocalPushConfig() {
        return Observable
                .create((ObservableOnSubscribe<LocalPushConfig>) e -> {
                    String json = getMachinePrefs().getString("LocalPushConfig", "");
                    LocalPushConfig bean = JsonUtil.fromJson(json, LocalPushConfig.class);
                    e.onNext(bean);
                })
                .filter(LocalPushConfigOperator.INSTANCE)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 保存推送显示过的的消息Id
     */
    public static void addLocalPushRead(int pushId) throws Exception {
        List<String> localPushRead = getSplitStrings(getMachinePrefs(), "LocalPushRead", ",");
        if (!localPushRead.contains("" + pushId)) {
            // The newest id is placed first, so trimming to 200 drops the oldest ids.
            localPushRead.add(0, "" + pushId);
            int COUNT = Math.min(200, localPushRead.size()); // 保存最大记录为200
            putJoinedPref(getMachinePrefs(), "LocalPushRead", localPushRead.subList(0, COUNT), ",");
        }
    }

    public static void saveAvatarParams(ImageUploadParams avatarParams) throws Exception {
        String json = JsonUtil.toJson(avatarParams);
        putStringPref(getConfigPrefs(), "Avatar_params", json);
    }

    public static void emitAvatarParams(SingleEmitter emitter) throws Exception {
        String json = getConfigPrefs().getString("Avatar_params", "");
        ImageUploadParams bean = JsonUtil.fromJson(json, ImageUploadParams.class);
        if (bean != null) {
            emitter.onSuccess(bean);
        } else {
            emitter.onError(new Throwable("no cache saved"));
        }
    }

    public static void saveSeriesVideoProgress(int seriesId, int pausePosition) throws Exception {
        // Entries have the form "seriesId@position", e.g. 7@1500, and are joined with commas.
        String value = seriesId + "@" + pausePosition;

        ArrayList<String> splitStrings = getSplitStrings(getConfigPrefs(), "SeriesVideoProgress", ",");

        Iterator<String> iterator = splitStrings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            String[] strings = next.split("@");
            // Malformed entries are kept as they are.
            if (strings.length == 2) {
                if (String.valueOf(seriesId).equals(strings[0])) {
                    iterator.remove();
                }
            }
        }

        // At most one entry per series remains, and the latest entry is appended at the end.
        splitStrings.add(value);

        putJoinedPref(getConfigPrefs(), "SeriesVideoProgress", splitStrings, ",");
    }

    public static void putStringPref(SharedPreferences prefs, String key, String value) {
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putString(key, value);
        // apply() writes asynchronously, so a read right after the call in another process may
        // still see the old value.
        editor.apply();
    }

    public static void putStringSetPref(SharedPreferences prefs, String key, Set<String> value) {
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static void putIntPref(SharedPreferences prefs, String key, int value) {
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putJoinedPref(SharedPreferences prefs, String key, List<String> value, final String splitter) {
        String value_str = TextUtils.join(splitter, value);
        putStringPref(prefs, key, value_str);
    }

    public static void putLongPref(SharedPreferences prefs, String key, long value) {
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
