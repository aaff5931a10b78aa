/*
 * Starts the backend, opens the main activity with no stored token and checks three things: the
 * home fragment is shown first, tapping more starts the login check instead of switching tabs, and
 * only a second back press finishes the activity. The server is stopped in finally even when an
 * assertion fails.
 */
package com.evnotra.tcmpregnant.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.share.AppPrefs;
import stubs.server.BackendServer;

/** The main screen's tabs, the login prompt of "more" and leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void homeTabFirstMoreAsksLoginBackTwiceLeaves() throws Exception {
        BackendServer server = Backend.start();
        try {
            // An emptied access token is the state in which the more tab asks for login.
            AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), "AccessToken", "");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(main.currentFragment instanceof HomeMainFragment);

            main.rbMore.performClick();
            assertEquals(LoginCheckPhoneActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The radio group stays on rb_bbs and the home fragment is kept, so the refused tap
            // leaves the tab bar as it was.
            assertEquals(R.id.rb_bbs, main.rgTab.getCheckedRadioButtonId());
            assertTrue(main.currentFragment instanceof HomeMainFragment);

            main.onBackPressed();
            assertFalse(main.isFinishing());
            main.onBackPressed();
            assertTrue(main.isFinishing());
        } finally {
            server.stop();
        }
    }
}
