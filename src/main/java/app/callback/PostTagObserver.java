package app.callback;

import com.evnotra.tcmpregnant.entity.AllPostTagBean;

import common.http.ApiObserver;
import app.share.AppPrefs;

import i.a.a_2;

public class PostTagObserver extends ApiObserver {
    public PostTagObserver(WelcomeTagObserver activity) {

    }

    @Override
    public void onNext(Object o) {
        AllPostTagBean getTag = (AllPostTagBean) o;
        // An empty tag list is not saved, so earlier stored tags are kept.
        if (!getTag.getData().isEmpty()) {
            f.a.a.a.a_2.a(a_2.a(() -> AppPrefs.saveAllPostTags(getTag)));
        }

        super.onNext(getTag);
    }
}
