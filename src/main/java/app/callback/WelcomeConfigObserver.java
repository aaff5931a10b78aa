package app.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.Config;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;
import com.evnotra.tcmpregnant.util.SplashAdvertiseHelper;

import support.res.ImageLoader;

import app.net.ApiSubscriber;
import lib.util.JsonUtil;
import app.http.api.BbsApi;
import app.share.AppPrefs;
import app.share.SplashImageTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class WelcomeConfigObserver extends ApiSubscriber {
    public final WelcomeActivity activity;

    public WelcomeConfigObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String msg) {
        WelcomeActivity.onConfigLoaded(activity,null);
    }

    @Override
    public void onNext(Object o) {
        Config config = (Config) o;

        // 保存到本地缓存
        AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), "Config2", JsonUtil.toJson(config));
        TcmApplication.instance.setConfig(config);

        // 载入预加载图片
        SplashAdvertiseHelper helper = new SplashAdvertiseHelper(activity);
        // Reads the config back from the application rather than using the local, so the loop
        // works on whatever setConfig stored.
        Config savedConfig = TcmApplication.instance.getConfig();
        if (savedConfig != null && savedConfig.getStart() != null) {
            String text = JsonUtil.toJson(savedConfig.getStart());
            // The whole start list is stored as JSON under a fixed key in the image cache,
            // alongside the per-image files.
            ImageLoader.getImageCache().put("key_start_advertise", text);
            for (Config.StartEntity startEntity : savedConfig.getStart()) {
                if (!startEntity.isExpired()) {
                    File cacheFile = ImageLoader.getImageCache().getFile(startEntity.getPic_url());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4, and this decode only tests
                    // whether the cached file is a usable image.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), options);
                    // A decodable file means the image is already on disk, so the bitmap is freed
                    // at once; a missing or broken file gives null and triggers a download.
                    if (bitmap != null) {
                        bitmap.recycle();
                    } else {
                        RequestBuilder<Bitmap> request = Glide.with(helper.context).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                        request = request.load(startEntity.getPic_url());
                        request.into(new SplashImageTarget(helper, startEntity));

                        BbsApi.getApiService(helper.context).reportStartAdvertise(startEntity.getId(), 1).subscribe(new ApiSubscriber());
                    }
                }
            }
        }
        WelcomeActivity.onConfigLoaded(activity,config);

        super.onNext(config);
    }
}
