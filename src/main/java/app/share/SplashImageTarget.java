package app.share;

import android.graphics.Bitmap;

import com.evnotra.tcmpregnant.entity.Config;
import com.evnotra.tcmpregnant.util.SplashAdvertiseHelper;

import support.res.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 闪屏图片加载完成后，按 startEntity 的 pic_url 缓存图片
 */
public class SplashImageTarget extends SimpleTarget<Bitmap> {
    /**
     * Uses the entity's pic_url as the cache key, so a lookup by that URL finds the image.
     */
    public final Config.StartEntity startEntity;

    public SplashImageTarget(SplashAdvertiseHelper helper, Config.StartEntity startEntity) {
        this.startEntity = startEntity;
    }


    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        ((DiskCacheStore) ImageLoader.getImageCache()).put(startEntity.getPic_url(), resource);
    }


}
