/*
 * Runs three Robolectric tests against a seeded BackendServer from Backend.start, each stopping it
 * in a finally block. The first types into the community search, checks suggestions, results,
 * highlighting, the empty state and history. The second opens the "more" user and topic lists, and
 * the third goes from the home search box into the search. Each test seeds data through the
 * server, builds the real activity, then polls with waitFor until the asynchronous loads fill the
 * adapters before asserting. row and find locate the first laid-out list child that holds a given
 * view id.
 */
package com.evnotra.tcmpregnant.ui.bbs.search;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.CommunitySearchTag;
import com.evnotra.tcmpregnant.entity.SearchUser;
import com.evnotra.tcmpregnant.entity.TopicBean;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.home.Backend;
import com.evnotra.tcmpregnant.ui.home.HomeMainFragment;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.AppPrefs;
import stubs.server.BackendServer;

/** Community search, its "more" pages and the home search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Job 1: suggestions, history, matching posts highlighted and opened, the empty state. */
    @Test
    public void searchListsMatchingPosts() throws Exception {
        // Every path out of the try reaches server.stop(), so a failed assertion does not leave
        // the server running.
        BackendServer server = Backend.start();
        try {
            int uid = server.addUser("13900000001", "pw", "alice");
            // Of the four subjects only "apple pie" and "green apple" contain "apple", which gives
            // the two results expected below.
            for (String s : new String[]{"apple pie", "banana bread", "green apple", "cherry"}) Backend.post(server, uid, s);
            CommunitySearchActivity a = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
            // The keyword suggestions checked next depend on the list the activity loads and keeps
            // under this key, so typing waits until it is non-empty.
            waitFor(() -> !AppPrefs.getMachinePrefs().getString("communitySearchKeywords", "").isEmpty());
            a.topBarSearchWidget.setSearchWord("sta");
            assertEquals(View.VISIBLE, a.lvKeyword.getVisibility());
            // Of the stored keywords, only "stage" matches the prefix "sta".
            assertEquals(Arrays.asList("stage"), a.keywordAdapter.items);

            a.topBarSearchWidget.setSearchWord("apple");
            a.topBarSearchWidget.btnSearch.performClick();
            // The order of the two hits is not fixed, so the subjects are compared as a set.
            waitFor(() -> a.threadAdapter.items.size() == 2);
            assertEquals(new HashSet<>(Arrays.asList("apple pie", "green apple")),
                    new HashSet<>(Arrays.asList(a.threadAdapter.items.get(0).subject, a.threadAdapter.items.get(1).subject)));
            View row = row(a.mPullDownView, R.id.tv_thread_title);
            Spanned title = (Spanned) ((TextView) row.findViewById(R.id.tv_thread_title)).getText();
            // Each matching title contains "apple" once, so exactly one colour span marks the
            // match.
            assertEquals(1, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
            row.performClick();
            Intent post = shadowOf(a).getNextStartedActivity();
            // Post details open through a host activity that carries the fragment class in its
            // "clas" extra.
            assertEquals(PostDetailFragment.class, post.getSerializableExtra("clas"));

            a.topBarSearchWidget.setSearchWord("zebra");
            // Calling search directly runs the same query path as the search button.
            a.search(false);
            waitFor(() -> a.threadAdapter.items.isEmpty());
            // A word with no hits must hide all four extra result sections.
            for (int id : new int[]{R.id.rl_wiki_result, R.id.fl_who_result, R.id.rl_doctor_result, R.id.rl_topic_result}) {
                assertEquals(View.GONE, a.extraView.findViewById(id).getVisibility());
            }

            a.topBarSearchWidget.setSearchWord("");
            assertEquals(View.VISIBLE, a.llTagHistory.getVisibility());
            // History is listed newest first: "zebra" was searched after "apple".
            assertEquals(Arrays.asList("zebra", "apple"), a.historyAdapter.items);
        } finally {
            server.stop();
        }
    }

    /** Job 2: "more" users lists all of them 20 a page, a user opens his page; more topics. */
    @Test
    public void moreUsersAndTopicsPaged() throws Exception {
        BackendServer server = Backend.start();
        try {
            // Registers 25 users, mom10 to mom34, so the "more" list needs two pages of 20.
            for (int i = 10; i < 35; i++) server.addUser("139000000" + i, "pw", "mom" + i);
            CommunitySearchActivity a = Robolectric.buildActivity(CommunitySearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CommunitySearchActivity.class).putExtra("query", "mom")).setup().get();
            waitFor(() -> a.extraView != null);
            a.extraView.findViewById(R.id.more_find_someone).performClick();
            SpeciesSearchActivity users = Robolectric.buildActivity(SpeciesSearchActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            // The first page holds 20 users; load(false) fetches the remaining 5, and after these
            // two loads page reads 3.
            waitFor(() -> users.adapter.items.size() == 20);
            users.load(false);
            waitFor(() -> users.adapter.items.size() == 25);
            assertEquals(3, users.page);
            SearchUser first = (SearchUser) users.adapter.items.get(0);
            // Clicking the first user row opens that user's space activity.
            row(users.rvList, R.id.tv_who_username).performClick();
            Intent page = shadowOf(users).getNextStartedActivity();
            assertEquals(UserSpaceActivity.class.getName(), page.getComponent().getClassName());

            SpeciesSearchActivity.start(a, true, "topic");
            SpeciesSearchActivity topics = Robolectric.buildActivity(SpeciesSearchActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            waitFor(() -> topics.adapter.items.size() == 1);
            assertEquals("Topic one", ((TopicBean) topics.adapter.items.get(0)).title);
            // The first listed user came from the "mom" search, so the name keeps that prefix.
            assertTrue(first.username.startsWith("mom"));
        } finally {
            server.stop();
        }
    }

    /** Job 3: the home box shows the server's tag and opens the search for its word; a tag with a link opens the link. */
    @Test
    public void homeSearchTagOpensSearch() throws Exception {
        BackendServer server = Backend.start();
        try {
            Backend.post(server, server.addUser("13900000001", "pw", "alice"), "stage one diary");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeMainFragment home = (HomeMainFragment) main.currentFragment;
            // The box text comes from the server's search tag, so the test waits until it reads
            // "stage one".
            waitFor(() -> "stage one".contentEquals(home.tvSearchBox.getText()));
            home.tvSearchBox.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            CommunitySearchActivity a = Robolectric.buildActivity(CommunitySearchActivity.class, intent).setup().get();
            // Opening the search with that tag's word finds only the seeded "stage one diary"
            // post.
            waitFor(() -> a.threadAdapter.items.size() == 1);
            assertEquals("stage one diary", a.threadAdapter.items.get(0).subject);

            CommunitySearchTag tag = new CommunitySearchTag();
            tag.link = "https://example.org/page";
            // A tag carrying a link makes the search activity start a page for that link at once,
            // passing it in the "url" extra.
            Activity b = Robolectric.buildActivity(CommunitySearchActivity.class,
                    new Intent(main, CommunitySearchActivity.class).putExtra("first_tag", tag)).setup().get();
            assertEquals(tag.link, shadowOf(b).getNextStartedActivity().getStringExtra("url"));
        } finally {
            server.stop();
        }
    }

    /** The first laid-out row of the list that holds the view id. */
    static View row(ViewGroup list, int id) throws Exception {
        // waitFor returns no value, so the row is looked up again once it exists.
        waitFor(() -> find(list, id) != null);
        return find(list, id);
    }

    /**
     * Only direct children are checked, and the first one that holds the id wins; null means no
     * such row has been laid out yet.
     */
    static View find(ViewGroup list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        }
        return null;
    }
}
