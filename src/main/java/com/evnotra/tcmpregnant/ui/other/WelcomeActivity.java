/*
 * Runs app start. onCreate asks for storage permission and hands the answer to
 * WelcomeResultObserver, and fetchStartupData fires the startup requests, each with its own
 * observer. When config arrives, onConfigLoaded either opens the main screen at once or shows a
 * cached splash ad. openMain then runs once, on whichever of ad tap, skip or timer comes first.
 * The handler is shared by the ad timer, openMain and onDestroy, and the last two clear it.
 */
package com.evnotra.tcmpregnant.ui.other;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.Config;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.evnotra.tcmpregnant.util.SplashAdvertiseHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.callback.LocalPushObserver;
import app.callback.UserInfoObserver;
import app.callback.WelcomeConfigObserver;
import app.callback.WelcomeListObserver;
import app.callback.WelcomeResultObserver;
import app.callback.WelcomeTagObserver;
import app.http.api.BbsApi;
import app.share.AppPrefs;
import ui.util.ToastUtils;

/**
 * Launcher: asks for storage, loads config, tags, blocked users, the user and local pushes, shows
 * the cached splash ad if there is one, then opens the main screen.
 */
public class WelcomeActivity extends SimpleBaseActivity {

    public ImageView ivSplash;
    public TextView tvSkip;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first openMain, so later calls from the skip button, the ad tap or the timer do
     * nothing.
     */
    public boolean mainOpened;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivSplash = findViewById(R.id.iv_splash);
        tvSkip = findViewById(R.id.tv_skip);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new WelcomeResultObserver(this, rxPermissions));
    }

    /**
     * Storage is only needed before Android 10; without it the app cannot start and closes.
     */
    public static boolean checkStoragePermission(WelcomeActivity activity, RxPermissions rxPermissions) {
        // From Android 10 (API 29) on, the permission is not checked; before that, only a granted
        // permission lets startup continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        ToastUtils.show("请允许存储权限后再打开");
        activity.finish();
        return false;
    }

    public void fetchStartupData() {
        BbsApi api = BbsApi.getApiService(this);
        api.getConfig().subscribe(new WelcomeConfigObserver(this));
        api.getPostTagVersion().subscribe(new WelcomeTagObserver(this));
        api.getBlockedUsers().subscribe(new WelcomeListObserver(this));
        api.getLocalPushConfig().subscribe(new LocalPushObserver(this));
        // User info is fetched only with a stored access token; the other requests run on every
        // start and in no fixed order.
        if (!AppPrefs.getAccessToken().isEmpty()) {
            BbsApi.getUserInfo(this).subscribe(new UserInfoObserver(this));
        }
    }

    /**
     * Called once the config request ends, with null when it failed.
     */
    public static void onConfigLoaded(WelcomeActivity activity, Config config) {
        // The activity may already have been finished, by the permission check or by openMain,
        // before the config answer arrives.
        if (activity.isFinishing()) {
            return;
        }
        SplashAdvertiseHelper helper = new SplashAdvertiseHelper(activity);
        Config.StartEntity ad = config != null ? helper.findCachedAd(config.getStart()) : null;
        Bitmap picture = ad != null ? helper.getCachedPicture(ad) : null;
        // A null config, or no current ad with a cached picture, both end here; past this point
        // config and ad are known to be non-null.
        if (picture == null) {
            activity.openMain();
            return;
        }
        activity.ivSplash.setImageBitmap(picture);
        activity.ivSplash.setVisibility(View.VISIBLE);
        activity.ivSplash.setOnClickListener(v -> {
            // An ad of TYPE_NONE ignores taps, which leaves skip and the timer to close the
            // splash.
            if (ad.getStart_type() == Config.StartEntity.TYPE_NONE) {
                return;
            }
            // Main opens first, and the ad's page is then started from this activity on top of it.
            activity.openMain();
            if (ad.getStart_type() == Config.StartEntity.TYPE_WEB) {
                CommonActivity.openUrl(activity, ad.getStart_data());
            } else if (ad.getStart_type() == Config.StartEntity.TYPE_POST) {
                // For post ads, start_data must hold a decimal post id, because Integer.parseInt
                // throws on anything else.
                CommonActivity.openPost(activity, Integer.parseInt(ad.getStart_data()), 0, false);
            }
        });
        activity.tvSkip.setVisibility(config.hidenSplashSkipBtn() ? View.GONE : View.VISIBLE);
        activity.tvSkip.setOnClickListener(v -> activity.openMain());
        // Stop time is in seconds: a value of 3 posts openMain after 3000 ms, and the 1000L keeps
        // the product a long.
        activity.handler.postDelayed(activity::openMain, ad.getStop_time() * 1000L);
    }

    public void openMain() {
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        // Drops the pending ad timer so it cannot run again once main is opened.
        handler.removeCallbacksAndMessages(null);
        MainActivity.start(this, 1, false);
        finish();
    }

    @Override
    public void onDestroy() {
        // Removes the timer when the activity is destroyed without openMain, for example after the
        // permission check finishes it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
