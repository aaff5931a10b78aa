package com.evnotra.tcmpregnant.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.ui.other.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** Issue 4, job 3: the home tab shows what was posted, a module tab pages, an empty one says so. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void feedAndModuleTabsShowPostedThreads() throws Exception {
        BackendServer server = Backend.start();
        try {
            int author = server.addUser("13800000001", "pw", "author");
            for (int i = 1; i <= 25; i++) Backend.post(server, author, "post " + i);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.waitFor(() -> Backend.feed(main) != null && Backend.feed(main).feedAdapter.items.size() == 20
                    && !Backend.feed(main).loading);
            assertEquals("text of " + Backend.feed(main).feedAdapter.items.get(0).getSubject(),
                    Backend.feed(main).feedAdapter.items.get(0).getMessage());
            FeedFragment feed = Backend.feed(main); // the stream goes on, then runs out with the rest hint
            feed.loadFeeds(false);
            Backend.waitFor(() -> feed.feedAdapter.items.size() == 25);
            feed.loadFeeds(false);
            Backend.waitFor(() -> "您已刷了很多帖子啦，请休息下稍后再来~".equals(ShadowToast.getTextOfLatestToast()));

            HomeMainFragment home = (HomeMainFragment) main.currentFragment;
            Backend.waitFor(() -> home.pagerAdapter.getCount() == 4);
            home.vp1.setCurrentItem(1);
            Backend.waitFor(() -> home.pagerAdapter.fragments.get(1) instanceof HomeSingleTabFragment
                    && ((HomeSingleTabFragment) home.pagerAdapter.fragments.get(1)).adapter.items.size() == 20);
            HomeSingleTabFragment tab = (HomeSingleTabFragment) home.pagerAdapter.fragments.get(1);
            tab.lrv1.scrollToPosition(tab.lrv1.getAdapter().getItemCount() - 1);
            Backend.waitFor(() -> {
                tab.lrv1.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                return tab.adapter.items.size() == 25;
            });

            home.vp1.setCurrentItem(2);
            Backend.waitFor(() -> home.pagerAdapter.fragments.get(2) instanceof HomeSingleTabFragment
                    && ((HomeSingleTabFragment) home.pagerAdapter.fragments.get(2)).llOnCity.getVisibility() == View.VISIBLE);
            assertEquals("此处暂无数据!", ((HomeSingleTabFragment) home.pagerAdapter.fragments.get(2)).tv1.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Issue 19: pull-to-refresh brings a post written since the feed loaded. */
    @Test
    public void refreshShowsNewPost() throws Exception {
        BackendServer server = Backend.start();
        try {
            int author = server.addUser("13800000001", "pw", "author");
            for (int i = 1; i <= 3; i++) Backend.post(server, author, "post " + i);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.waitFor(() -> Backend.feed(main) != null && Backend.feed(main).feedAdapter.items.size() == 3 && !Backend.feed(main).loading);
            Backend.post(server, author, "fresh post");
            FeedFragment feed = Backend.feed(main);
            feed.loadFeeds(true);
            Backend.waitFor(() -> "fresh post".equals(feed.feedAdapter.items.get(0).getSubject()));
        } finally {
            server.stop();
        }
    }
}
