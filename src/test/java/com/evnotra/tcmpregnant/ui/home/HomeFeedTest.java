/*
 * Robolectric tests cover the home tab of MainActivity against the in-process Backend server. They
 * check the recommend feed's paging, its end-of-stream hint and pull refresh; the module tabs'
 * load-more and empty view; the entrance row after a stage change; loading after an offline start;
 * a first start with an empty feed; a reused topic chip's margin; and the "more" page's tags and
 * sorting. Backend.feed reaches the recommend fragment through HomeMainFragment's pager, and waits
 * go through Backend.waitFor. Each test that starts a server stops it in a finally block.
 */
package com.evnotra.tcmpregnant.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.ThreadTopic;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.evnotra.tcmpregnant.widget.listcells.TopicItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;

import app.http.api.UrlConfig;
import app.share.UserInfoCache;
import stubs.server.BackendServer;

/** The home tab shows what was posted, a module tab pages, an empty one says so. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Twenty-five posts fill one page of 20 and leave 5 for the next.
     */
    @Test
    public void feedAndModuleTabsShowPostedThreads() throws Exception {
        BackendServer server = Backend.start();
        try {
            int author = server.addUser("13800000001", "pw", "author");
            for (int i = 1; i <= 25; i++) Backend.post(server, author, "post " + i);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waiting for loading to clear too keeps the next loadFeeds call from landing during a
            // request still in flight.
            Backend.waitFor(() -> Backend.feed(main) != null && Backend.feed(main).feedAdapter.items.size() == 20
                    && !Backend.feed(main).loading);
            // Backend.post writes each message as "text of " plus the subject, so this checks the
            // message field survived the round trip.
            assertEquals("text of " + Backend.feed(main).feedAdapter.items.get(0).getSubject(),
                    Backend.feed(main).feedAdapter.items.get(0).getMessage());
            FeedFragment feed = Backend.feed(main); // the stream goes on, then runs out with the rest hint
            // A non-refresh load appends the next page: 20 plus the 5 left gives 25.
            feed.loadFeeds(false);
            Backend.waitFor(() -> feed.feedAdapter.items.size() == 25);
            // With every post shown, a further load brings nothing and the feed shows the rest
            // hint as a toast.
            feed.loadFeeds(false);
            Backend.waitFor(() -> "您已刷了很多帖子啦，请休息下稍后再来~".equals(ShadowToast.getTextOfLatestToast()));
            feed.loadFeeds(true); // a pull starts the stream again: its first page, then the "last seen here" row
            // A marked position of 20 puts the "last seen here" row right after the refreshed
            // first page of 20.
            Backend.waitFor(() -> feed.feedAdapter.markedPosition == 20 && !feed.loading);

            HomeMainFragment home = (HomeMainFragment) main.currentFragment;
            // Four pages are expected: the recommend feed, two module tabs and the "more" page at
            // index 3.
            Backend.waitFor(() -> home.pagerAdapter.getCount() == 4);
            home.viewPager.setCurrentItem(1);
            Backend.waitFor(() -> home.pagerAdapter.fragments.get(1) instanceof HomeSingleTabFragment
                    && ((HomeSingleTabFragment) home.pagerAdapter.fragments.get(1)).adapter.items.size() == 20);
            HomeSingleTabFragment tab = (HomeSingleTabFragment) home.pagerAdapter.fragments.get(1);
            // The tab loads more only when scrolling settles at the end, so the idle state is
            // dispatched again on each poll until the 5 extra posts arrive.
            tab.recyclerView.scrollToPosition(tab.recyclerView.getAdapter().getItemCount() - 1);
            Backend.waitFor(() -> {
                tab.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                return tab.adapter.items.size() == 25;
            });

            // The third page's module has no posts, so its llOnCity view shows the empty text.
            home.viewPager.setCurrentItem(2);
            Backend.waitFor(() -> home.pagerAdapter.fragments.get(2) instanceof HomeSingleTabFragment
                    && ((HomeSingleTabFragment) home.pagerAdapter.fragments.get(2)).llOnCity.getVisibility() == View.VISIBLE);
            assertEquals("此处暂无数据!", ((HomeSingleTabFragment) home.pagerAdapter.fragments.get(2)).tvEmpty.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** After the stage changes the entrance row holds only the new entrances. */
    @Test
    public void stageChangeReplacesEntrances() throws Exception {
        BackendServer server = Backend.start();
        // A cached user at stage 2 is what refreshTabs reads to pick the new entrances.
        UserInfo info = new UserInfo();
        info.stage = 2;
        try {
            HomeMainFragment home = (HomeMainFragment) Robolectric.buildActivity(MainActivity.class).setup().get().currentFragment;
            // The default stage gives one entrance; after the change there must still be one, not
            // the old one plus the new one.
            Backend.waitFor(() -> home.entryView.adapter.items.size() == 1);
            UserInfoCache.getInstance().userInfo = info;
            home.refreshTabs();
            // The pager's tag holds the stage the tabs were last built for, so stage 2 there means
            // the refresh has finished.
            Backend.waitFor(() -> Integer.valueOf(2).equals(home.viewPager.getTag()));
            assertEquals(1, home.entryView.adapter.items.size());
        } finally {
            // The cache is cleared so later tests do not start at stage 2.
            UserInfoCache.getInstance().userInfo = null;
            server.stop();
        }
    }

    /** Offline at start, the tabs and entrances load on the next visit. */
    @Test
    public void tabsLoadAfterFailedStart() throws Exception {
        // Port 1 on loopback refuses connections, so the first load fails.
        System.setProperty(UrlConfig.SERVER_PROPERTY, "http://127.0.0.1:1/");
        HomeMainFragment home = (HomeMainFragment) Robolectric.buildActivity(MainActivity.class).setup().get().currentFragment;
        // Backend.start points the server property at the live server only after the failed start.
        BackendServer server = Backend.start();
        try {
            home.refreshTabs();
            // One entrance and three modules mean the retry in refreshTabs loaded both.
            Backend.waitFor(() -> home.entryView.adapter.items.size() == 1 && home.pagerAdapter.modules.size() == 3);
        } finally {
            server.stop();
        }
    }

    /** A first start with an empty feed and nothing saved shows no server error. */
    @Test
    public void emptyFeedAtFirstStartShowsNoError() throws Exception {
        BackendServer server = Backend.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Page 0 with loading cleared means the first, empty load has finished.
            Backend.waitFor(() -> Backend.feed(main) != null && Backend.feed(main).page == 0 && !Backend.feed(main).loading);
            // The pause and the extra idle give any late error toast time to post before the
            // check.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** A topic chip rebound at a later position loses the first chip's left margin. */
    @Test
    public void reusedTopicChipHasNoLeftMargin() {
        // No server is needed: the chip adapter is driven by hand.
        TopicItemView row = new TopicItemView(RuntimeEnvironment.getApplication());
        ThreadTopic topic = new ThreadTopic();
        topic.bg_color = "#FFFFFF";
        row.setData(Arrays.asList(topic, topic, topic));
        RecyclerView.ViewHolder chip = row.adapter.onCreateViewHolder(row.rcvTopic, 0);
        // The same holder is bound at position 0 and then at 1, as a recycled view would be.
        row.adapter.onBindViewHolder(chip, 0);
        row.adapter.onBindViewHolder(chip, 1);
        // The margin that position 0 gets must be reset to 0 when the chip is rebound at a later
        // position.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) chip.itemView.getLayoutParams()).leftMargin);
    }

    /** A stage tag of the "more" page opens that tag's posts; the hottest sort puts the viewed one first. */
    @Test
    public void moreTagOpensItsPostsAndSorts() throws Exception {
        BackendServer server = Backend.start();
        try {
            int author = server.addUser("13800000001", "pw", "author");
            // Only the two posts tagged 2 belong to the stage opened below; the untagged one must
            // not appear.
            int older = Backend.post(server, author, "older", "tag_id", 2);
            Backend.post(server, author, "newer", "tag_id", 2);
            Backend.post(server, author, "untagged");
            // Opening the older post's detail counts a view for it on the server, so the hottest
            // sort can rank it above the newer one.
            new URL(server.url() + "restful/thread/detail.json?tid=" + older).openStream().close();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeMainFragment home = (HomeMainFragment) main.currentFragment;
            // pagerAdapter stays null until the tabs load, so it is checked before getCount.
            Backend.waitFor(() -> home.pagerAdapter != null && home.pagerAdapter.getCount() == 4);
            home.viewPager.setCurrentItem(3);
            Backend.waitFor(() -> home.pagerAdapter.fragments.get(3) instanceof HomeMoreFragment
                    && ((HomeMoreFragment) home.pagerAdapter.fragments.get(3)).recyclerView.getLayoutManager().findViewByPosition(0) != null);
            View stages = ((HomeMoreFragment) home.pagerAdapter.fragments.get(3)).recyclerView.getLayoutManager().findViewByPosition(0);
            ((ViewGroup) stages.findViewById(R.id.flow)).getChildAt(1).performClick(); // "stage two"
            HomeMorePostActivity tag = Robolectric.buildActivity(HomeMorePostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // Newest first by default: "newer" leads.
            Backend.waitFor(() -> tag.adapter.items.size() == 2 && "newer".equals(tag.adapter.items.get(0).getSubject()));
            // The hottest order must move the viewed "older" post to the top.
            tag.setOrder(2);
            Backend.waitFor(() -> tag.adapter.items.size() == 2 && "older".equals(tag.adapter.items.get(0).getSubject()));
            HomeMoreFragment more = (HomeMoreFragment) home.pagerAdapter.fragments.get(3); // a row reused for the next group shows its tags only
            // Binding the row that showed group 0 to group 1 must clear the old chips, so the flow
            // holds only group 1's tags.
            more.adapter.onBindViewHolder(more.recyclerView.getChildViewHolder(stages), 1);
            assertEquals(more.adapter.items.get(1).getList().size(), ((ViewGroup) stages.findViewById(R.id.flow)).getChildCount());
        } finally {
            server.stop();
        }
    }

    /** Pull-to-refresh brings a post written since the feed loaded. */
    @Test
    public void refreshShowsNewPost() throws Exception {
        BackendServer server = Backend.start();
        try {
            int author = server.addUser("13800000001", "pw", "author");
            // Three posts fit on one page, so the feed loads all of them before the new post is
            // written.
            for (int i = 1; i <= 3; i++) Backend.post(server, author, "post " + i);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.waitFor(() -> Backend.feed(main) != null && Backend.feed(main).feedAdapter.items.size() == 3 && !Backend.feed(main).loading);
            Backend.post(server, author, "fresh post");
            FeedFragment feed = Backend.feed(main);
            // A refresh reloads from the start, so the post written after the first load comes
            // first.
            feed.loadFeeds(true);
            Backend.waitFor(() -> "fresh post".equals(feed.feedAdapter.items.get(0).getSubject()));
        } finally {
            server.stop();
        }
    }
}
