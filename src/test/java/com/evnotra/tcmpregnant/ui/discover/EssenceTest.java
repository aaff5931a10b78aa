/*
 * Checks that the featured-post screen loads 10 posts at first and the rest when the list is
 * scrolled to its end. Thirteen posts are made and the first twelve are flagged as featured, so
 * the second load brings two more and post 13 never appears.
 */
package com.evnotra.tcmpregnant.ui.discover;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import com.evnotra.tcmpregnant.ui.home.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.home.ui.HomeFeedAdapter;
import stubs.server.BackendServer;

/** Featured posts, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class EssenceTest {

    @Test
    public void featuredPostsPage() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            int uid = DiscoverBackend.user(server, "13800000031", "");
            for (int i = 1; i <= 13; i++) Backend.post(server, uid, "post " + i);
            // Flagging tids 1 to 12 relies on the thirteen posts above getting ids 1 to 13 in
            // order.
            for (int tid = 1; tid <= 12; tid++) server.setEssence(tid, true);

            EssenceActivity activity = Robolectric.buildActivity(EssenceActivity.class).setup().get();
            // The same list object is polled below, so the checks depend on the adapter adding to
            // it in place.
            List<HomeFeedBean> items = ((HomeFeedAdapter) ((LRecyclerViewAdapter) activity.recyclerView.getAdapter()).getInnerAdapter()).items;
            waitFor(() -> items.size() == 10);
            assertEquals(View.GONE, activity.emptyView.getVisibility());
            // Scrolling to the last adapter item brings the end of the list into view, where the
            // next page is requested.
            activity.recyclerView.scrollToPosition(activity.recyclerView.getAdapter().getItemCount() - 1);
            waitFor(() -> {
                // Reporting the idle state on each poll re-runs the end-of-list check until the
                // second page has loaded.
                activity.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                return items.size() == 12;
            });
        } finally {
            server.stop();
        }
    }
}
