/*
 * Tests the date dialog of SameGroupActivity, whose wheels choose the transfer date whose circle
 * of posts is shown. openPage opens the page for a bindId, and openDialog clicks the title and
 * waits for the dialog fragment under TAG. pick turns the year, month and day wheels from the
 * dialog's current date to a target, confirms and waits for the dialog to close, and shows checks
 * that exactly one post with a given subject is listed. The tests pick a date from scratch and
 * then switch dates and come back. They also check that the day is clamped to short months and
 * that the dialog survives recreation.
 */
package com.evnotra.tcmpregnant.ui.discover;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.evnotra.tcmpregnant.widget.dialog.DialogDatePickerFragment;
import com.evnotra.tcmpregnant.widget.picker.DatePicker;

import com.evnotra.tcmpregnant.ui.home.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.android.controller.ActivityController;

import hirondelle.date4j.DateTime;
import stubs.server.BackendServer;
import ui.util.DateUtils;

/** The date wheels (NumberPicker) choose the transfer date of the same-day circle. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void dateWheelsPickTheTransferDayCircle() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            DateTime today = DateTime.today(java.util.TimeZone.getDefault());
            // The day is capped at 28 so the same day exists a year earlier whatever month it is.
            DateTime lastYear = DateTime.forDateOnly(today.getYear() - 1, today.getMonth(), Math.min(28, today.getDay()));
            int uid = DiscoverBackend.user(server, "13800000021", "");
            // Each post carries a transfer date, so only the post dated lastYear belongs to that
            // day's circle.
            Backend.post(server, uid, "same day post", "transplant_date", DateUtils.toTimestamp(lastYear));
            Backend.post(server, uid, "other day post", "transplant_date", DateUtils.toTimestamp(today));

            SameGroupActivity activity = openPage(0);
            DialogDatePickerFragment dialog = openDialog(activity);
            // The dialog opens on today, so the day wheel moves back by the capped difference
            // (from the 31st to the 28th is -3), then the year wheel moves back one.
            dialog.datePicker.dayPicker.stepBy(lastYear.getDay() - today.getDay());
            dialog.datePicker.yearPicker.stepBy(-1);
            dialog.tvConform.performClick();

            waitFor(() -> SameGroupTest.posts(activity).size() == 1);
            assertEquals("same day post", SameGroupTest.posts(activity).get(0).getSubject());
            // Confirming stores the chosen date's timestamp as the page's bindId.
            assertEquals(DateUtils.toTimestamp(lastYear), (int) activity.bindId);
        } finally {
            server.stop();
        }
    }

    /**
     * The dialog fragment is found by this tag in the fragment manager.
     */
    static final String TAG = DialogDatePickerFragment.class.getSimpleName();

    static SameGroupActivity openPage(Integer bindId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameGroupActivity.class)
                .putExtra("TAB_TITLE", "同移植日").putExtra("TAB_MOUDLE", "transplant").putExtra("TAB_bindId", bindId);
        return Robolectric.buildActivity(SameGroupActivity.class, intent).setup().get();
    }

    static DialogDatePickerFragment openDialog(SameGroupActivity activity) throws Exception {
        activity.groupTitleView.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        return (DialogDatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /** Turns the wheels from where the dialog opens to date, then confirms. */
    static void pick(SameGroupActivity activity, DateTime date) throws Exception {
        DialogDatePickerFragment dialog = openDialog(activity);
        // Year, then month, then day are set, so the day step is measured from the day the wheels
        // show after the year and month changes.
        dialog.datePicker.yearPicker.stepBy(date.getYear() - dialog.datePicker.getYear());
        // The month wheel counts from zero, so a one-based month of 3 is compared with 2.
        dialog.datePicker.monthPicker.stepBy(date.getMonth() - 1 - dialog.datePicker.getMonth());
        dialog.datePicker.dayPicker.stepBy(date.getDay() - dialog.datePicker.getDay());
        dialog.tvConform.performClick();
        // Waiting for the dialog to close keeps the next openDialog from finding the old fragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG) == null);
    }

    static boolean shows(SameGroupActivity activity, String subject) {
        // True only when exactly one post is listed and its subject matches.
        return SameGroupTest.posts(activity).size() == 1 && subject.equals(SameGroupTest.posts(activity).get(0).getSubject());
    }

    /** After another date, picking the first date again shows its posts again. */
    @Test
    public void firstDatePickedAgainShowsItsPosts() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            DateTime today = DateTime.today(java.util.TimeZone.getDefault());
            DateTime lastYear = DateTime.forDateOnly(today.getYear() - 1, today.getMonth(), Math.min(28, today.getDay()));
            int uid = DiscoverBackend.user(server, "13800000022", "");
            Backend.post(server, uid, "same day post", "transplant_date", DateUtils.toTimestamp(lastYear));
            Backend.post(server, uid, "other day post", "transplant_date", DateUtils.toTimestamp(today));

            // The page opens already bound to lastYear's circle, so its post shows before any
            // pick.
            SameGroupActivity activity = openPage(DateUtils.toTimestamp(lastYear));
            waitFor(() -> shows(activity, "same day post"));
            pick(activity, today);
            waitFor(() -> shows(activity, "other day post"));
            pick(activity, lastYear);
            waitFor(() -> shows(activity, "same day post"));
        } finally {
            server.stop();
        }
    }

    /** A month or year without the chosen day keeps the day in that month. */
    @Test
    public void dayStaysInTheChosenMonth() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            // Starting from 2023-01-31, moving to February clamps the day to 28.
            DatePicker picker = openDialog(openPage(DateUtils.toTimestamp(DateTime.forDateOnly(2023, 1, 31)))).datePicker;
            picker.monthPicker.stepBy(1);
            assertEquals("2023-02-28", picker.getRealDate().toString());
            picker.yearPicker.stepBy(1);
            // In leap year 2024 February reaches 29 after one more day step.
            picker.dayPicker.stepBy(1);
            assertEquals("2024-02-29", picker.getRealDate().toString());
            picker.yearPicker.stepBy(1);
            // Moving to 2025, which has no February 29, clamps the day back to 28.
            assertEquals("2025-02-28", picker.getRealDate().toString());
        } finally {
            server.stop();
        }
    }

    /** A page opened with no date shows the prompt, and its open date dialog comes back with its title after recreation. */
    @Test
    public void dateDialogComesBackAfterRecreation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameGroupActivity.class)
                .putExtra("TAB_TITLE", "同移植日").putExtra("TAB_MOUDLE", "transplant");
        // No TAB_bindId extra is given, so the page has no date.
        ActivityController<SameGroupActivity> controller = Robolectric.buildActivity(SameGroupActivity.class, intent).setup();
        assertEquals("点击选择", controller.get().groupTitleView.getText().toString());
        openDialog(controller.get());
        // The fragment manager restores the dialog in the new activity, found again by the same
        // tag.
        controller.recreate();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(TAG) != null);
        DialogDatePickerFragment restored = (DialogDatePickerFragment) controller.get().getSupportFragmentManager().findFragmentByTag(TAG);
        // The restored dialog's title view is set only after its views are rebuilt.
        waitFor(() -> restored.tvTitle != null);
        assertEquals("同移植日", restored.tvTitle.getText().toString());
        assertTrue(restored.getDialog().isShowing());
    }
}
