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

import d.j.a.d_2;
import d.s.l0;

import i.a.j_2;
import i.a.m_2;
import i.a.w.a.a_2;
import i.a.y.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostSender {

    public d_2 context;
    /**
     * Default board parameters for every post this sender creates.
     */
    public PostParam postParam = new PostParam(2249, 191, 0);
    public String content;
    public List<String> images;

    public PostSender(d_2 context, String content, List<String> images, boolean isUnComfort) {
        postParam.setIsUnComfort(isUnComfort);
        postParam.setSpecial(3);
        this.context = context;
        this.content = content;
        this.images = images;
    }

    /**
     * Runs validation, then image upload, then the thread request, in that order; the listener may
     * be null.
     */
    public void send(SendListener listener) {
        d_2 context = this.context;
        ValidateDialog.initEnvironment(context);

        j_2.a(new ValidateObservable(context, "forum_post_newthread"))
                .a((e_2<ValidateBean, m_2>) bean -> {
                    postParam.setValidate(bean);
                    // A null image list is uploaded as an empty list, so the next step still runs.
                    return l0.d(images == null ? Collections.emptyList() : images);
                })
                .a(i.a.b0.b.b())
                .a((e_2<ArrayList, m_2>) list -> {
                    // swap each local image path in the message for its uploaded address
                    if (images != null) {
                        for (int i = 0; i < images.size(); i++) {
                            // Uploaded addresses must come back in the same order as images, since
                            // index i pairs each local path with its result.
                            content = content.replace(images.get(i), (CharSequence) list.get(i));
                        }
                    }
                    if (context != null) {
                        // Picture cache files are removed only after their paths have been
                        // replaced in the message.
                        PictureFileUtils.deleteCacheDirFile(context);
                        PictureFileUtils.deleteExternalCacheDirFile(context);
                    }
                    postParam.setMessage(content);

                    UserInfo currentUserInfo = AppPrefs.getCurrentUserInfo();
                    postParam.setTransplant_date(currentUserInfo.getTransplant_date());

                    m_2 observable = BbsApi.getApiService(context)
                            .sendNewThread(postParam);

                    return observable;
                })
                .a(a_2.a())
                .a(new DialogSubscriber(context))
                .a(new NetSubscriber() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);

                        if (listener != null) {
                            listener.onFailure(msg);
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        JsonElement json = (JsonElement) obj;
                        super.onSuccess(json);

                        if (listener != null) {
                            // tid stays 0 when the response has no "tid" field.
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

    public interface SendListener {
        void onSuccess(int tid);

        void onFailure(String msg);
    }
}
