/*
 * Robolectric tests drive cards on the home recommend feed of MainActivity against the in-process
 * Backend server. The card helper finds a card among the feed's attached rows by subject, so tests
 * poll for it with Backend.waitFor. The first test logs in as a reader and checks opening the post
 * and the author, a like and an unlike round trip, and a poll vote. The second turns a card into
 * an ad and blocks it. clickGuardOff resets ButterKnife's static debounce before clicks that must
 * register.
 */
package com.evnotra.tcmpregnant.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.ui.other.AliyunVodPlayerBaseActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;
import com.evnotra.tcmpregnant.widget.dialog.BottomListDialogFragment;
import com.evnotra.tcmpregnant.widget.listcells.CommonListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.share.AppPrefs;
import stubs.server.BackendServer;
import support.res.ImageLoader;

/** A feed card opens the post and the author, likes, unlikes and votes. */
@RunWith(RobolectricTestRunner.class)
public class FeedCardTest {

    /**
     * Only rows currently attached to the RecyclerView are searched, so this returns null until
     * the matching card has been laid out.
     */
    private static CommonListItemView card(MainActivity main, String subject) {
        // Backend.feed is called each time because the feed fragment may still be absent or be
        // replaced while polling.
        for (int i = 0; i < Backend.feed(main).recyclerView.getChildCount(); i++) {
            View v = Backend.feed(main).recyclerView.getChildAt(i);
            if (v instanceof CommonListItemView && subject.equals(((CommonListItemView) v).feed.getSubject())) {
                return (CommonListItemView) v;
            }
        }
        return null;
    }

    @Test
    public void cardOpensPostAndAuthorLikesAndVotes() throws Exception {
        BackendServer server = Backend.start();
        try {
            // addUser returns the user ids that the posts and the login below use.
            int author = server.addUser("13800000001", "pw", "author");
            int reader = server.addUser("13800000002", "pw", "reader");
            // A "poll_option" property makes this post a poll with the options yes and no.
            Backend.post(server, author, "poll", "poll_option", "yes,no");
            // A topic_id makes the card show that topic's name, checked below.
            Backend.post(server, author, "hello", "topic_id", 1);
            AppPrefs.getConfigPrefs().edit().clear().commit(); // no uid an earlier test saved
            // Logging in as the reader makes the like and the vote go out under the reader's
            // token, not the author's.
            ImageLoader.saveLoginInfo(server.login(reader), reader, 5);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Both cards must be attached before the clicks, since card() returns null otherwise.
            Backend.waitFor(() -> Backend.feed(main) != null && card(main, "hello") != null && card(main, "poll") != null);
            CommonListItemView card = card(main, "hello");
            assertEquals("Topic one", card.tvCategory.getText().toString());

            card.performClick();
            Intent post = shadowOf(main).getNextStartedActivity();
            assertEquals(AliyunVodPlayerBaseActivity.class.getName(), post.getComponent().getClassName());
            // The post page gets the thread id under an extra with an empty key.
            assertEquals(card.feed.getTid(), post.getIntExtra("", 0));
            card.tvName.performClick();
            assertEquals(UserSpaceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // The earlier click left ButterKnife's static guard shut, so without this reset the
            // like click would be dropped.
            clickGuardOff();
            card.rlLike.performClick();
            // The like goes to the server; the card's bean changes only when the answer arrives on
            // the main looper.
            Backend.waitFor(() -> card.feed.getLike() == 1);
            assertEquals("1", card.tvLike.getText().toString());
            clickGuardOff();
            // A second click on a liked card unlikes it, and the count text goes back to the
            // label.
            card.rlLike.performClick();
            Backend.waitFor(() -> card.feed.getLike() == 0);
            assertEquals("喜欢", card.tvLike.getText().toString());

            CommonListItemView poll = card(main, "poll");
            // The first child of the vote view is the first option; the vote is sent and the
            // bean's poll is marked as voted.
            poll.vvVote.getChildAt(0).performClick();
            Backend.waitFor(() -> poll.feed.getPoll().hasVoted());
            assertTrue(poll.feed.getPoll().hasVoted());
        } finally {
            server.stop();
        }
    }

    /** Blocking an ad (a text toast has no view on recent Android) records it closed and drops its card. */
    @Test
    public void blockedAdIsRecorded() throws Exception {
        BackendServer server = Backend.start();
        try {
            Backend.post(server, server.addUser("13800000001", "pw", "author"), "sponsored");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.waitFor(() -> Backend.feed(main) != null && card(main, "sponsored") != null);
            CommonListItemView card = card(main, "sponsored");
            HomeFeedBean ad = card.feed;
            // Changing the bean and rebinding makes this card behave as an ad, so its close button
            // opens the block sheet.
            ad.type = 1; // an ad
            card.setData(ad);
            clickGuardOff();
            card.tvClose.performClick();
            // The sheet must be added and have its view before lvItemBox can be clicked.
            Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BottomListDialogFragment") != null
                    && main.getSupportFragmentManager().findFragmentByTag("BottomListDialogFragment").getView() != null);
            BottomListDialogFragment sheet = (BottomListDialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomListDialogFragment");
            sheet.lvItemBox.performItemClick(null, 0, 0); // "屏蔽该广告"
            // "Closed_ADs" holds comma-separated entries; blocking adds one ending in "@" plus the
            // thread id.
            assertTrue(AppPrefs.getSplitStrings(AppPrefs.getConfigPrefs(), "Closed_ADs", ",").stream().anyMatch(x -> x.endsWith("@" + ad.getTid())));
            // The blocked ad's bean is also removed from the feed adapter's items.
            assertFalse(Backend.feed(main).feedAdapter.items.contains(ad));
        } finally {
            server.stop();
        }
    }

    /** ButterKnife's click guard is static: a click an earlier test left pending keeps it shut. */
    static void clickGuardOff() throws Exception {
        // "enabled" is a private static field, so reflection is needed to open the guard for all
        // listeners at once.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
