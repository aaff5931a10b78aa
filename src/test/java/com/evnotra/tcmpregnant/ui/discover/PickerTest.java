package com.evnotra.tcmpregnant.ui.discover;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.evnotra.tcmpregnant.widget.dialog.DialogDatePickerFragment;

import com.evnotra.tcmpregnant.ui.home.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hirondelle.date4j.DateTime;
import stubs.server.BackendServer;
import ui.util.DateUtils;

/** Issue 8, job 5: the date wheels (NumberPicker) choose the transfer date of the same-day circle. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void dateWheelsPickTheTransferDayCircle() throws Exception {
        BackendServer server = DiscoverBackend.start();
        try {
            DateTime today = DateTime.today(java.util.TimeZone.getDefault());
            DateTime lastYear = DateTime.forDateOnly(today.getYear() - 1, today.getMonth(), Math.min(28, today.getDay()));
            int uid = DiscoverBackend.user(server, "13800000021", "");
            Backend.post(server, uid, "same day post", "transplant_date", DateUtils.toTimestamp(lastYear));
            Backend.post(server, uid, "other day post", "transplant_date", DateUtils.toTimestamp(today));

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameGroupActivity.class)
                    .putExtra("TAB_TITLE", "同移植日").putExtra("TAB_MOUDLE", "transplant").putExtra("TAB_bindId", 0);
            SameGroupActivity activity = Robolectric.buildActivity(SameGroupActivity.class, intent).setup().get();
            activity.titleView2.performClick();
            String tag = DialogDatePickerFragment.class.getSimpleName();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
            DialogDatePickerFragment dialog = (DialogDatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            dialog.datePicker.dayPicker.stepBy(lastYear.getDay() - today.getDay());
            dialog.datePicker.yearPicker.stepBy(-1);
            dialog.tvConform.performClick();

            waitFor(() -> SameGroupTest.posts(activity).size() == 1);
            assertEquals("same day post", SameGroupTest.posts(activity).get(0).getSubject());
            assertEquals(DateUtils.toTimestamp(lastYear), (int) activity.bindId);
        } finally {
            server.stop();
        }
    }
}
