/*
 * Tests the user page of one account as seen by a second, signed-in account, against a backend
 * server that each test starts and stops in finally. Bob gets one thread and one reply, so each of
 * the two list fragments should end up with one item. The toolbar sheet then blocks him. The block
 * must show in local prefs, in the server's blocked list and in the client-side feed filter. A
 * second pass through the same sheet unblocks him. The shown and pick helpers only return dialogs
 * whose views exist, because the clicks are made on those views.
 */
package com.evnotra.tcmpregnant.ui.usercenter;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static com.evnotra.tcmpregnant.ui.more.MoreTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.ui.home.Backend;
import com.evnotra.tcmpregnant.ui.more.MoreTest;
import com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.api.BbsApi;
import app.share.AppPrefs;
import stubs.server.BackendServer;

/** Bob's page as alice sees it, his lists, blocking and unblocking him. */
@RunWith(RobolectricTestRunner.class)
public class UserSpaceTest {

    @Test
    public void userPageListsAndBlock() throws Exception {
        BackendServer server = Backend.start();
        try {
            int bob = server.addUser("13900000002", "pw", "bob");
            int alice = MoreTest.login(server, "13900000001", "alice");
            Backend.post(server, bob, "bob post");
            // The tid is read from the first entry of bob's own thread list, which holds only the
            // post just made. Both the reply below and the delete at the end need it.
            int tid = call(server, bob, "thread/user_threads", "uid=" + bob).getAsJsonArray().get(0).getAsJsonObject().get("tid").getAsInt();
            call(server, bob, "thread/reply", "tid=" + tid + "&content=more");
            // The uid extra chooses whose page opens. Here that is bob's, while alice is the
            // signed-in user.
            UserSpaceActivity activity = Robolectric.buildActivity(UserSpaceActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), UserSpaceActivity.class).putExtra("uid", bob)).setup().get();
            // The title turning into bob's name marks his profile as loaded.
            waitFor(() -> "bob".contentEquals(activity.tvTitle.getText()));
            // The list is taken once and reused to the end. Index 0 is cast to the posts fragment
            // and index 1 to the replies fragment.
            List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
            waitFor(() -> ((UserPostListFragment) pages.get(0)).adapter.items.size() == 1);
            waitFor(() -> ((UserReplyListFragment) pages.get(1)).adapter.items.size() == 1);

            // While bob is not blocked, the sheet's only item must be the block label, so pick
            // also checks the current state.
            pick(activity, "拉黑该用户");
            waitFor(() -> shown(activity, "BlockUserDialog") != null);
            // The block takes effect only after the confirm button of BlockUserDialog is clicked.
            shown(activity, "BlockUserDialog").getView().findViewById(R.id.btnPositive).performClick();
            waitFor(() -> AppPrefs.isUserBlocked(bob));
            // The block is checked on three sides: local prefs, one entry in alice's blocked list
            // on the server, and the home feed. The server still returns bob's one post in the
            // feed, and only filterFeeds removes it.
            assertEquals(1, call(server, alice, "user/blocked", "").getAsJsonArray().size());
            HomeFeedBean[] feeds = new Gson().fromJson(call(server, alice, "home/feeds", ""), HomeFeedBean[].class);
            assertEquals(1, feeds.length);
            assertTrue(BbsApi.filterFeeds(Arrays.asList(feeds)).isEmpty());

            // Unblocking goes through the same sheet, now labelled for unblocking, and the test
            // waits for no confirmation dialog here.
            pick(activity, "取消拉黑");
            waitFor(() -> !AppPrefs.isUserBlocked(bob));
            assertEquals(0, call(server, alice, "user/blocked", "").getAsJsonArray().size());

            // once bob's post is deleted, pulling his posts down empties the list.
            call(server, bob, "thread/delete", "kind=thread&tid=" + tid);
            UserPostListFragment posts = (UserPostListFragment) pages.get(0);
            // Refreshing the same posts fragment instance refetches the list from the server,
            // which no longer has the thread.
            posts.recyclerView.refresh();
            waitFor(() -> posts.adapter.items.isEmpty());
        } finally {
            server.stop();
        }
    }

    /** The dialog under tag once its view is made, else null. */
    static Fragment shown(UserSpaceActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is being removed counts as not shown. Otherwise waitFor in a second pick
        // could accept the sheet from the first pick while it is still being dismissed.
        return f != null && f.getView() != null && !f.isRemoving() ? f : null;
    }

    /** Taps the toolbar action and the one item of the sheet it opens, which must be label. */
    static void pick(UserSpaceActivity activity, String label) throws Exception {
        activity.toolbarHelper.findChildView(R.id.iv_more).performClick();
        waitFor(() -> shown(activity, "BBSBottomActionDialogFragment") != null);
        BBSBottomActionDialogFragment sheet = (BBSBottomActionDialogFragment) shown(activity, "BBSBottomActionDialogFragment");
        // The label is checked before the click, so a sheet in the wrong block state fails here
        // instead of sending the wrong action.
        assertEquals(label, sheet.action1List.get(0).label);
        sheet.actionListener.onActionClick(sheet, sheet.getView(), sheet.action1List.get(0));
    }
}
