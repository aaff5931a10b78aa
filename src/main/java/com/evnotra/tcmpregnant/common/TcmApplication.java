package com.evnotra.tcmpregnant.common;

import android.app.Application;
import android.content.Context;

import cn.leancloud.AVInstallation;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.messages.AVIMOperationMessage;
import cn.leancloud.convertor.ObserverBuilder;
import cn.leancloud.im.v2.AVIMMessageManager;

import com.evnotra.tcmpregnant.entity.Config;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.http.api.EnvelopeConverterFactory;
import app.leancloud.chat.ChatProfileProvider;
import app.leancloud.chat.InstallationSaveCallback;
import app.leancloud.chat.OperationMessageHandler;
import app.http.api.SchedulerCallAdapterFactory;
import app.http.api.TokenInterceptor;
import app.http.api.UrlConfig;
import app.share.AppPrefs;
import app.validate.ValidateDialog;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import support.res.ImageLoader;

public class TcmApplication extends Application implements ValidateDialog.EnvironmentProvider {

    public static TcmApplication instance;
    /** The application context under a second name. */
    public static Context c;
    /** Unread notice counts of the last getNewCount answer; cache is the same holder. */
    public static final NoticeCache noticeCache = new NoticeCache();
    public static final NoticeCache cache = noticeCache;

    public Config config;
    public Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        c = this;
        ImageLoader.context = this;
        ImageLoader.packageName = getPackageName();
        UrlConfig.init();
        app.push.PushUtils.registerPushChannels(this);
        // chat: names and avatars, operation messages, this device's installation
        LCChatKit.getInstance().setProfileProvider(ChatProfileProvider.getInstance());
        AVIMMessageManager.registerMessageHandler(AVIMOperationMessage.class, new OperationMessageHandler());
        AVInstallation.getCurrentInstallation().saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new InstallationSaveCallback()));
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /** The environment the developer screen stored: 1 office, 2 online, 3 product (default). */
    @Override
    public int getServerType() {
        return AppPrefs.getMachinePrefs().getInt("ENVIRONMENT", 3);
    }

    /** The client of all server calls (the activity is not needed). */
    @Override
    public Retrofit buildClient(LifecycleProvider activity) {
        String baseUrl = UrlConfig.getBbsUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build())
                    .addConverterFactory(new EnvelopeConverterFactory())
                    .addCallAdapterFactory(new SchedulerCallAdapterFactory())
                    .build();
        }
        return retrofit;
    }

    public static class NoticeCache {
        public JsonElement unreadCounts;

        public void update(JsonElement counts) {
            unreadCounts = counts;
        }

        public JsonElement getUnreadCounts() {
            return unreadCounts;
        }
    }
}
