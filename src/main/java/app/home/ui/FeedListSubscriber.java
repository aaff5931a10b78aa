/*
 * Appends each emitted feed list to the fragment's feedAdapter without clearing what it already
 * holds, then passes the list on to ApiSubscriber.
 */
package app.home.ui;

import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.ui.home.FeedFragment;

import java.util.List;

import app.net.ApiSubscriber;

/**
 * Shows the home feed saved on the device.
 */
public class FeedListSubscriber extends ApiSubscriber<List<HomeFeedBean>> {
    public final FeedFragment fragment;

    public FeedListSubscriber(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<HomeFeedBean> feeds) {
        // The adapter may not exist yet; in that case the list is only passed on.
        if (fragment.feedAdapter != null) {
            fragment.feedAdapter.appendList(feeds);
        }
        super.onNext(feeds);
    }
}
