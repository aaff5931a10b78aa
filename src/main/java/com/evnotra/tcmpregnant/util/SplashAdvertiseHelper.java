package com.evnotra.tcmpregnant.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnotra.tcmpregnant.entity.Config;

import java.io.File;
import java.util.List;

import support.res.ImageLoader;

/**
 * Splash ad: picks the current ad whose picture an earlier start has cached (WelcomeConfigObserver
 * downloads them for the next start).
 */
public class SplashAdvertiseHelper {

    public final Context context;

    public SplashAdvertiseHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public Config.StartEntity findCachedAd(List<Config.StartEntity> ads) {
        if (ads != null) {
            for (Config.StartEntity ad : ads) {
                if (!ad.isSDKAd() && ad.isCurrentRightAdv() && getCachedPicture(ad) != null) {
                    return ad;
                }
            }
        }
        return null;
    }

    public Bitmap getCachedPicture(Config.StartEntity ad) {
        File file = ImageLoader.getImageCache().getFile(ad.getPic_url());
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Counts the started activities of the app, so it knows when the app went to the background
     * and for how long (Config.getSplashAdInterval says how often the splash ad may show).
     */
    public static class SplashAdIntervalContral {
        public static final SplashAdIntervalContral INSTANCE = new SplashAdIntervalContral();
        public int createdCount;
        public int startedCount;
        public long backgroundTime;

        public static SplashAdIntervalContral getInstance() {
            return INSTANCE;
        }

        public void onActivityCreated() {
            createdCount++;
        }

        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        public void onActivityStopped(Activity activity) {
            if (--startedCount <= 0) {
                startedCount = 0;
                backgroundTime = System.currentTimeMillis();
            }
        }
    }
}
