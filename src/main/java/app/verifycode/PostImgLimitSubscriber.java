/*
 * Saves the post image-count limit from a successful response to AppPrefs, then passes it to the
 * parent subscriber.
 */
package app.verifycode;

import com.evnotra.tcmpregnant.entity.PostImgLimit;

import app.net.ApiSubscriber;
import app.share.AppPrefs;

/**
 * 帖子上传图片个数限制
 */
public final class PostImgLimitSubscriber extends ApiSubscriber {
    @Override
    public void onNext(Object o) {
        PostImgLimit imgLimit = (PostImgLimit) o;
        AppPrefs.savePostImageLimit(imgLimit);
        super.onNext(imgLimit);
    }
}
