/*
 * Publishes a new forum thread in one reactive chain. A validation step yields a ValidateBean that
 * is stored on the post parameters, and then the images are uploaded. The local image paths in the
 * message text are replaced with the uploaded addresses, and the thread is sent through the forum
 * API. Results come back on the main thread to a SendListener, which receives the new thread id or
 * the error message. The chain writes into the public content and postParam fields while it runs.
 */
package app.bbs.post.send;

import com.evnotra.lib.validatedialog2.ValidateBean;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.ui.bbs.post.PostParam;
import com.google.gson.JsonElement;
import com.luck.picture.lib.tools.PictureFileUtils;

import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import app.share.AppPrefs;
import app.validate.ValidateDialog;
import app.validate.ValidateObservable;

import androidx.fragment.app.FragmentActivity;
import support.res.AppHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostSender {

    public FragmentActivity context;
    /**
     * Built with fixed constructor arguments. The constructor then sets the isUnComfort flag and
     * the special value before send runs.
     */
    public PostParam postParam = new PostParam(2249, 191, 0);
    public String content;
    public List<String> images;

    public PostSender(FragmentActivity context, String content, List<String> images, boolean isUnComfort) {
        postParam.setIsUnComfort(isUnComfort);
        postParam.setSpecial(3);
        this.context = context;
        this.content = content;
        this.images = images;
    }

    public void send(SendListener listener) {
        FragmentActivity context = this.context;
        // The validation environment is set up for this context before the chain that uses
        // ValidateObservable is built.
        ValidateDialog.initEnvironment(context);

        Observable.create(new ValidateObservable(context, "forum_post_newthread"))
                .flatMap((Function<ValidateBean, ObservableSource<ArrayList<String>>>) bean -> {
                    postParam.setValidate(bean);
                    // A null image list uploads an empty list, so a text-only post still continues
                    // down the chain.
                    return AppHelper.uploadImages(images == null ? Collections.emptyList() : images);
                })
                .observeOn(Schedulers.io())
                .flatMap((Function<ArrayList<String>, ObservableSource<JsonElement>>) list -> {
                    // swap each local image path in the message for its uploaded address
                    if (images != null) {
                        // Relies on the upload result matching images by index. With images
                        // [a.jpg, b.jpg] and results [u1, u2], every occurrence of a.jpg in
                        // content becomes u1 and b.jpg becomes u2.
                        for (int i = 0; i < images.size(); i++) {
                            content = content.replace(images.get(i), list.get(i));
                        }
                    }
                    // Local picture caches are cleared only after the paths have been swapped,
                    // once the uploads have finished.
                    if (context != null) {
                        PictureFileUtils.deleteCacheDirFile(context);
                        PictureFileUtils.deleteExternalCacheDirFile(context);
                    }
                    postParam.setMessage(content);

                    UserInfo currentUserInfo = AppPrefs.getCurrentUserInfo();
                    // The transplant date is read from the stored user at send time, not at
                    // construction.
                    postParam.setTransplant_date(currentUserInfo.getTransplant_date());

                    return BbsApi.getApiService(context)
                            .sendNewThread(postParam);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new DialogSubscriber(context))
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);

                        if (listener != null) {
                            listener.onFailure(msg);
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The cast assumes sendNewThread emits a JsonElement, and getAsJsonObject
                        // requires the body to be a JSON object.
                        JsonElement json = (JsonElement) obj;
                        super.onSuccess(json);

                        if (listener != null) {
                            // A response without a tid key reports 0 as the thread id.
                            int tid = 0;
                            if (json.getAsJsonObject().has("tid")) {
                                tid = json.getAsJsonObject().get("tid").getAsInt();
                            }
                            listener.onSuccess(tid);
                        }
                        super.onNext(obj);
                    }
                });
    }

    /**
     * Receives either the created thread id or the failure message from send.
     */
    public interface SendListener {
        void onSuccess(int tid);

        void onFailure(String msg);
    }
}
