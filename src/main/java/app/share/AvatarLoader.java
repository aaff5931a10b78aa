package app.share;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.ImageUploadParams;
import com.evnotra.tcmpregnant.entity.UploadFile;

import support.res.ImageLoader;

import ui.util.ToastUtils;
import app.image.ImageRequestBuilder;
import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.Completable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AvatarLoader {

    /**
     * Eagerly created single instance returned by getInstance, so every caller shares the same
     * imageViewRefs list.
     */
    public static final AvatarLoader INSTANCE = new AvatarLoader();

    public static AvatarLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Soft references let a held view be collected; collected entries are removed the next time an
     * avatar finishes loading.
     */
    public ArrayList<SoftReference<ImageView>> imageViewRefs = new ArrayList<>();

    public static void loadAvatarOf(AvatarLoader loader, String url) {
        loader.loadAvatar(url);
    }

    /**
     * With both memory and disk caches skipped, each call downloads the URL again rather than
     * reusing a cached copy.
     */
    public final void loadAvatar(String url) {
        ((ImageRequestBuilder<Drawable>) ImageLoader.with(TcmApplication.instance).asDrawable().load(url)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Drawable drawable = (Drawable) resource;
                        // Uses the iterator's remove so dead references can be dropped during the
                        // loop without a ConcurrentModificationException.
                        for(Iterator<SoftReference<ImageView>> it = imageViewRefs.iterator(); it.hasNext(); ) {
                            ImageView imageView = it.next().get();
                            if(imageView != null) {
                                imageView.setImageDrawable(drawable);
                            } else {
                                it.remove();
                            }
                        }
                    }
                });
    }

    /**
     * Any error from the prefs Single switches to the server's getImageUploadParams stream, and
     * showToast only decides whether success or failure toasts are shown.
     */
    public void uploadAvatar(Activity activity, String filePath, boolean showToast) {
        // Uses the saved upload params, or fetches them when none are saved, saves them in the
        // background and uploads the file.
        Single.create((SingleOnSubscribe<ImageUploadParams>) AppPrefs::emitAvatarParams)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .onErrorResumeNext(BbsApi.getApiService(activity).getImageUploadParams())
                .flatMap((Function) ((Function<ImageUploadParams, ObservableSource>) imageUploadParams -> {
                    // The save is fire-and-forget on the io scheduler and neither delays nor fails
                    // the upload; params read from prefs are saved back as well.
                    Completable.fromAction(() -> AppPrefs.saveAvatarParams(imageUploadParams))
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                    return BbsApi.uploadAvatar(activity, new File(filePath), imageUploadParams);
                }))
                .compose(new DialogSubscriber(activity))
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // The base error handling runs before this and does so whether or not a
                        // toast is shown.
                        if (showToast) {
                            ToastUtils.showToast("头像上传失败!请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        UploadFile uploadFile = (UploadFile) o;
                        // A null UploadFile still triggers a reload, with an empty URL.
                        loadAvatarOf(AvatarLoader.this, uploadFile != null ? uploadFile.getUrl() : "");
                        if (showToast) {
                            ToastUtils.showToast("头像上传成功!");
                        }
                        super.onNext(uploadFile);
                    }
                });
    }
}
