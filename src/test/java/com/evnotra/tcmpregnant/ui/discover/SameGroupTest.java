/*
 * Robolectric tests drive SameGroupActivity, the circle page, against the in-process backend that
 * DiscoverBackend starts, through both of its modules: "city", which picks a province and city,
 * and "sickness", which picks a symptom. The helpers open the page with its extras, read the
 * loaded posts, and drive the address picker dialog. Three of the four tests seed users and posts
 * on the server first and stop it in a finally block. The last test starts no server and only
 * breaks and restores the address data folder. Waits use Backend.waitFor, which idles the main
 * looper until the condition holds.
 */
package com.evnotra.tcmpregnant.ui.discover;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evnotra.lib.utilandview.view.picker.NumberPicker;
import com.evnotra.tcmpregnant.widget.dialog.SinglePickerDialogFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import com.evnotra.tcmpregnant.ui.home.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.home.ui.HomeFeedAdapter;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import stubs.server.BackendServer;
import com.evnotra.tcmpregnant.R;

/** City circles show their own city's posts (or say the circle is missing); the symptom circle. */
@RunWith(RobolectricTestRunner.class)
public class SameGroupTest {

    /**
     * Builds the page with a title and the module key under "TAB_MOUDLE"; setup() runs the
     * activity through create, start and resume, so the first load begins before this returns.
     */
    static SameGroupActivity open(String module) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameGroupActivity.class)
                .putExtra("TAB_TITLE", "title").putExtra("TAB_MOUDLE", module);
        // The activity is built from the intent directly, not launched, so its fields can be read
        // straight away.
        return Robolectric.buildActivity(SameGroupActivity.class, intent).setup().get();
    }

    /**
     * The recycler's adapter is an LRecyclerViewAdapter wrapping the HomeFeedAdapter, so the inner
     * adapter is unwrapped to reach its items; the list itself is returned, so polling it in
     * waitFor sees posts as they load.
     */
    static List<HomeFeedBean> posts(SameGroupActivity activity) {
        return ((HomeFeedAdapter) ((LRecyclerViewAdapter) activity.recyclerView.getAdapter()).getInnerAdapter()).items;
    }

    /** Opens the address picker from the title and confirms the province and city at these rows. */
    static void pickCity(SameGroupActivity activity, int province, int city) throws Exception {
        // The dialog is added as a fragment after the click, so the lookup by tag has to wait for
        // it.
        activity.groupTitleView.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("AddressPickerDialog") != null);
        // requireView throws if the dialog has no view yet, which would make the picker steps
        // below fail loudly rather than silently.
        View view = activity.getSupportFragmentManager().findFragmentByTag("AddressPickerDialog").requireView();
        ((NumberPicker) view.findViewById(R.id.provincePicker)).stepBy(province);
        ((NumberPicker) view.findViewById(R.id.cityPicker)).stepBy(city);
        // Confirming sends the chosen city back to the page, which then loads that city's circle.
        view.findViewById(R.id.tv_config).performClick();
    }

    /**
     * The second user's two posts, one of them tagged with "symptom one", are the ones expected in
     * both the picked city circle and the symptom circle; the first user's post must show up in
     * neither.
     */
    @Test
    public void circlesShowTheirOwnPosts() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            // This post belongs to the other user and is what the size check of 2 below keeps out.
            Backend.post(server, DiscoverBackend.user(server, "13800000011", "City one"), "east post");
            int b = DiscoverBackend.user(server, "13800000012", "City two");
            Backend.post(server, b, "canton post");
            // The extra pairs go into the post body as JSON properties; this post is written last,
            // and the assertion below expects it at index 0.
            Backend.post(server, b, "canton symptom post", "symptom", "symptom one");

            // Before any pick the title shows its placeholder prompt.
            SameGroupActivity city = open("city");
            assertEquals("点击选择", city.groupTitleView.getText().toString());
            pickCity(city, 1, 0); // 广东省 广州市, city ID 2
            // Two posts means only user b's posts loaded, so the east post was filtered out.
            waitFor(() -> posts(city).size() == 2);
            assertEquals("City two", city.groupTitleView.getText().toString());
            assertEquals("canton symptom post", posts(city).get(0).getSubject());

            // The same page is reused: a pick with no matching circle on the server must switch it
            // to the llOnCity hint view.
            pickCity(city, 1, 1); // 广东省 深圳市 (ID 3): no circle on the server
            waitFor(() -> city.llOnCity.getVisibility() == View.VISIBLE);
            assertEquals("您所在地区的同城圈暂未创建", city.tvHint.getText().toString());

            // In the sickness module the title opens a single-choice list dialog instead of the
            // address picker.
            SameGroupActivity sickness = open("sickness");
            sickness.groupTitleView.performClick();
            waitFor(() -> sickness.getSupportFragmentManager().findFragmentByTag("SinglePickerDialogFragment") != null);
            SinglePickerDialogFragment picker = (SinglePickerDialogFragment)
                    sickness.getSupportFragmentManager().findFragmentByTag("SinglePickerDialogFragment");
            ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, 0, 0); // "symptom one"
            // Exactly one post, because only one post carries the symptom tag.
            waitFor(() -> posts(sickness).size() == 1);
            assertEquals("symptom one", sickness.groupTitleView.getText().toString());
            assertEquals("canton symptom post", posts(sickness).get(0).getSubject());
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }

    /** A symptom tag from the home "More" page opens its circle with its posts. */
    @Test
    public void symptomTagOpensItsPosts() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            Backend.post(server, DiscoverBackend.user(server, "13800000012", "City two"), "symptom post", "symptom", "symptom one");
            // start() only fires an intent; Robolectric records it, so it is fetched and the
            // activity is built from it to check the extras start() put there.
            SameGroupActivity.start(RuntimeEnvironment.getApplication(), "symptom one", "sickness", 3);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            SameGroupActivity page = Robolectric.buildActivity(SameGroupActivity.class, intent).setup().get();
            // Passing means the symptom name and module carried by start() were enough to load the
            // one tagged post.
            waitFor(() -> posts(page).size() == 1);
        } finally {
            server.stop();
        }
    }

    /** Reopening the symptom choice checks the symptom chosen before. */
    @Test
    public void symptomChoiceReopensChecked() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            // Two rounds on the same page: the first picks "symptom two", and the second checks
            // that the list reopens with that row checked.
            SameGroupActivity page = open("sickness");
            for (int i = 0; i < 2; i++) {
                page.groupTitleView.performClick();
                waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("SinglePickerDialogFragment") != null);
                SinglePickerDialogFragment picker = (SinglePickerDialogFragment)
                        page.getSupportFragmentManager().findFragmentByTag("SinglePickerDialogFragment");
                AlertDialog dialog = (AlertDialog) picker.getDialog();
                // Only the second opening has a previous choice to show.
                if (i == 1) assertEquals(1, dialog.getListView().getCheckedItemPosition());
                dialog.getListView().performItemClick(null, 1, 1); // "symptom two"
                // Waiting for the dialog to go stops the next round from finding the old, closing
                // fragment by its tag.
                waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("SinglePickerDialogFragment") == null);
            }
        } finally {
            server.stop();
        }
    }

    /** When the address data cannot be copied, the city picker says so and closes; it copies again next time. */
    @Test
    public void cityPickerClosesWhenItsDataCannotBeCopied() throws Exception {
        // Takes the parent folder of the bundled address database copy.
        java.io.File folder = RuntimeEnvironment.getApplication().getDatabasePath("city6.db").getParentFile();
        // The folder is removed if present so that a plain file can be created at its path.
        folder.delete();
        assertTrue(folder.createNewFile()); // a file where the database folder goes: the copy fails
        SameGroupActivity city = open("city");
        city.groupTitleView.performClick();
        // The toast is the only sign the copy failed; the picker must then close rather than stay
        // open and empty.
        waitFor(() -> "地址数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> city.getSupportFragmentManager().findFragmentByTag("AddressPickerDialog") == null);

        // Removing the file lets the next click retry the copy, which must now succeed.
        assertTrue(folder.delete());
        city.groupTitleView.performClick();
        waitFor(() -> city.getSupportFragmentManager().findFragmentByTag("AddressPickerDialog") != null);
        // isShown is true only if the city picker and all its parents are visible, so the picker
        // really opened with data.
        assertTrue(city.getSupportFragmentManager().findFragmentByTag("AddressPickerDialog").requireView().findViewById(R.id.cityPicker).isShown());
    }
}
