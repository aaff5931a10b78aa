package app.callback;

import com.evnotra.tcmpregnant.entity.AllPostTagBean;

import app.net.ApiSubscriber;
import app.support.text.helpers.StringBuilders;
import app.share.AppPrefs;

import io.reactivex.Completable;

public class PostTagObserver extends ApiSubscriber {
    public PostTagObserver(WelcomeTagObserver activity) {

    }

    @Override
    public void onNext(Object o) {
        AllPostTagBean getTag = (AllPostTagBean) o;
        // An empty tag list is not saved, so earlier stored tags are kept.
        if (!getTag.getData().isEmpty()) {
            StringBuilders.subscribe(Completable.fromAction(() -> AppPrefs.saveAllPostTags(getTag)));
        }

        super.onNext(getTag);
    }
}
