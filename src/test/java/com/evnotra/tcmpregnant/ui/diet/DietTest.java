/*
 * Runs one Robolectric test against DiscoverBackend's seed, walking the diet section from category
 * pages to a food's detail and then to search. The main list's pager must have three pages, with
 * "最近浏览" first. Opening the first food of category 1 must show its detail and put it at the head
 * of the recent items. Search then shows two popular foods, finds "Rice" for "ric" and stores
 * "ric" first in the search history. fragment finds a category's list fragment by categoryId among
 * the attached fragments.
 */
package com.evnotra.tcmpregnant.ui.diet;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evnotra.tcmpregnant.ui.discover.DiscoverBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.share.AppPrefs;
import stubs.server.BackendServer;

/** Categories as pages, a food's detail (then under 最近浏览), search with history and popular foods. */
@RunWith(RobolectricTestRunner.class)
public class DietTest {

    @Test
    public void categoriesDetailAndSearch() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            DietMainListActivity main = Robolectric.buildActivity(DietMainListActivity.class).setup().get();
            // The adapter is set only once categories arrive, so the wait checks both that it
            // exists and that it has three pages.
            waitFor(() -> main.viewPager.getAdapter() != null && main.viewPager.getAdapter().getCount() == 3);
            assertEquals("最近浏览", main.viewPager.getAdapter().getPageTitle(0).toString());
            // fragment() matches by categoryId, not by pager position, and returns null until that
            // page is attached.
            waitFor(() -> fragment(main, 1) != null && fragment(main, 1).adapter.getItemCount() == 1);
            assertEquals("Apple", fragment(main, 1).adapter.items.get(0).title);

            // Robolectric gives the list no size on its own; measuring and laying it out at 1080
            // by 1920 makes the RecyclerView create the row that findViewByPosition returns.
            fragment(main, 1).recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            fragment(main, 1).recyclerView.layout(0, 0, 1080, 1920);
            fragment(main, 1).recyclerView.getLayoutManager().findViewByPosition(0).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            DietDetailActivity detail = Robolectric.buildActivity(DietDetailActivity.class, open).setup().get();
            waitFor(() -> detail.adapter.getCount() == 1);
            assertEquals("Stage one", detail.adapter.getItem(0).title);
            // Opening a detail records the food at the head of the recent items.
            assertEquals("Apple", DietMainListActivity.getRecentItems().get(0).title);

            DietSearchActivity search = Robolectric.buildActivity(DietSearchActivity.class).setup().get();
            // The popular section turns visible only after its data loads, so the wait comes
            // before the count check.
            waitFor(() -> search.llPopularSearch.getVisibility() == View.VISIBLE);
            assertEquals(2, search.popularAdapter.getCount());
            search.search("ric");
            waitFor(() -> search.resultAdapter.getItemCount() == 1);
            assertEquals("Rice", search.resultAdapter.items.get(0).title);
            // The query is stored first in the search history.
            assertEquals("ric", AppPrefs.getDietSearchHistory(false).get(0));
        } finally {
            server.stop();
        }
    }

    /**
     * Returns null when no attached fragment has that category id; callers poll through waitFor.
     */
    static DietMainListActivity.DietListFragment fragment(DietMainListActivity main, int page) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DietMainListActivity.DietListFragment && ((DietMainListActivity.DietListFragment) f).categoryId == page) {
                return (DietMainListActivity.DietListFragment) f;
            }
        }
        return null;
    }
}
