/*
 * Robolectric tests cover the newbie guide list (StrategyActivity) and a guide page
 * (StrategyDetailActivity) against the DiscoverBackend server. The first test goes from the grid
 * of chapters to a chapter's content and shares it. The second changes the seed data and checks
 * the extras of the intent the detail page's menu button sends. Each test stops the server in a
 * finally block.
 */
package com.evnotra.tcmpregnant.ui.discover;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.evnotra.tcmpregnant.widget.CommonBoxItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import stubs.server.BackendServer;

/** The newbie guide's chapters in a grid, a chapter's typed content, sharing it. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

    /**
     * Follows one chapter from the grid to its detail page and then to a share.
     */
    @Test
    public void guideChaptersOpenTheirContent() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            // Launched with 0 and an empty string; the recorded intent is taken back to build the
            // activity.
            StrategyActivity.start(RuntimeEnvironment.getApplication(), 0, "");
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            StrategyActivity guide = Robolectric.buildActivity(StrategyActivity.class, start).setup().get();
            waitFor(() -> guide.adapter.getItemCount() == 2); // "Chapter one" and its entry
            assertTrue(guide.adapter.items.get(0).isChapterTitle());
            // A forced 1080 by 1920 measure and layout makes the RecyclerView create its cells, so
            // position 1, the entry after the chapter title, can be found.
            guide.rlContent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            guide.rlContent.layout(0, 0, 1080, 1920);
            CommonBoxItemView cell = (CommonBoxItemView) guide.rlContent.getLayoutManager().findViewByPosition(1);
            assertEquals("Guide one", cell.tvMain.getText().toString());
            cell.performClick();

            // The cell click starts the detail page from the guide activity, so the intent is read
            // from that activity's shadow.
            Intent detail = shadowOf(guide).getNextStartedActivity();
            StrategyDetailActivity page = Robolectric.buildActivity(StrategyDetailActivity.class, detail).setup().get();
            // Content views are added to tcdContainer only once the chapter's typed content has
            // loaded.
            waitFor(() -> page.tcdContainer.getChildCount() > 0);
            // Clicking the title shares; the share stub appends to ShareSDK.shared, so the last
            // entry is this share.
            page.titleView.performClick();
            assertEquals("新人必看的试管宝典", ShareSDK.shared.get(ShareSDK.shared.size() - 1).getTitle());
        } finally {
            server.stop();
        }
    }

    /** The menu button opens the newbie guide from a newbie chapter even when it has a bind id. */
    @Test
    public void menuOpensTheGuideOfItsKind() throws Exception {
        // The seed JSON is edited before the server serves it: the first guide gets a bind_id of
        // 1.
        BackendServer server = DiscoverBackend.start(seed ->
                seed.getAsJsonArray("guides").get(0).getAsJsonObject().addProperty("bind_id", 1));
        try {
            // Guide 1 is the newbie chapter that now has a bind id; guide 2 is expected to lead to
            // the guide of "Hospital one".
            for (int id = 1; id <= 2; id++) {
                StrategyDetailActivity.start(RuntimeEnvironment.getApplication(), id);
                Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                StrategyDetailActivity page = Robolectric.buildActivity(StrategyDetailActivity.class, detail).setup().get();
                waitFor(() -> page.tcdContainer.getChildCount() > 0);
                // The menu starts the guide list from the page, so its intent is read from the
                // page's shadow.
                page.ibMenu.performClick();
                Intent guide = shadowOf(page).getNextStartedActivity();
                // The three extras must agree: the newbie flag with hospital 0 and an empty name,
                // or hospital 1 with its name.
                assertEquals(id == 1, guide.getBooleanExtra("IS_NEWBIE_STRATEGY", false));
                assertEquals(id == 1 ? 0 : 1, guide.getIntExtra("hospital_id", -1));
                assertEquals(id == 1 ? "" : "Hospital one", guide.getStringExtra("hospital_Name"));
            }
        } finally {
            server.stop();
        }
    }
}
