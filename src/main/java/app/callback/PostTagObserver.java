package app.callback;

import com.evnotra.tcmpregnant.entity.AllPostTagBean;

import app.net.ApiSubscriber;
import app.support.text.helpers.StringBuilders;
import app.share.AppPrefs;

import io.reactivex.Completable;

public class PostTagObserver extends ApiSubscriber {
    public PostTagObserver(WelcomeTagObserver owner) {

    }

    @Override
    public void onNext(Object o) {
        AllPostTagBean allTags = (AllPostTagBean) o;
        // An empty tag list is not saved, so earlier stored tags are kept.
        if (!allTags.getData().isEmpty()) {
            StringBuilders.subscribe(Completable.fromAction(() -> AppPrefs.saveAllPostTags(allTags)));
        }

        super.onNext(allTags);
    }
}
