package app.share;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.ImageUploadParams;
import com.evnotra.tcmpregnant.entity.UploadFile;

import d.s.l0;

import common.util.ToastUtils;
import app.image.ImageRequestBuilder;
import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import f.d.a.n.i.i_2;
import f.d.a.r.i.f_2;
import f.d.a.r.j.d_2;

import i.a.a_2;
import i.a.b0.b;
import i.a.m_2;
import i.a.q;
import i.a.t;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shared loader that pushes a newly loaded avatar into every registered ImageView.
 */
public class AvatarLoader {

    public static final AvatarLoader INSTANCE = new AvatarLoader();

    public static AvatarLoader getInstance() {
        return INSTANCE;
    }

    public ArrayList<SoftReference<ImageView>> imageViewRefs = new ArrayList<>();

    /**
     * Static bridge called from the anonymous upload subscriber.
     */
    public static void loadAvatarOf(AvatarLoader loader, String url) {
        loader.loadAvatar(url);
    }

    public final void loadAvatar(String url) {
        ((ImageRequestBuilder) l0.f(TcmApplication.instance).b().a(url)).a_7(true).a_6(i_2.b).
                a(new f_2() {
                    @Override
                    public void onResourceReady(Object resource, d_2 transition) {
                        Drawable drawable = (Drawable) resource;
                        for(Iterator<SoftReference<ImageView>> it = imageViewRefs.iterator(); it.hasNext(); ) {
                            ImageView imageView = it.next().get();
                            // Collected views are dropped; live ones stay registered for later
                            // loads.
                            if(imageView != null) {
                                imageView.setImageDrawable(drawable);
                            } else {
                                it.remove();
                            }
                        }
                    }
                });
    }

    public void uploadAvatar(Activity activity, String filePath, boolean showToast) {
        // Reads the access token first, then fetches upload params, saves them in the background
        // and uploads the file.
        q.a((t<?>) AppPrefs::getAccessToken)
                .a(b.b())
                .b()
                .a(BbsApi.getApiService(activity).getImageUploadParams())
                .a((i.a.y.e_2) ((i.a.y.e_2<ImageUploadParams, m_2>) imageUploadParams -> {
                    // The params save is fire-and-forget and does not delay the upload.
                    a_2.a(() -> AppPrefs.saveAvatarParams(imageUploadParams))
                            .a(b.b())
                            .b();
                    return BbsApi.uploadAvatar(activity, new File(filePath), imageUploadParams);
                }))
                .a(new DialogSubscriber(activity))
                .a(new NetSubscriber() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        if (showToast) {
                            ToastUtils.showToast("头像上传失败!请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        UploadFile uploadFile = (UploadFile) o;
                        // A null response still triggers a load, with an empty url.
                        loadAvatarOf(AvatarLoader.this, uploadFile != null ? uploadFile.getUrl() : "");
                        if (showToast) {
                            ToastUtils.showToast("头像上传成功!");
                        }
                        super.onNext(uploadFile);
                    }
                });
    }
}
