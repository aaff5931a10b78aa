/*
 * Runs the welcome activity against the backend and checks where it leads. It reaches the main
 * activity with the config loaded, reaches it even when the config call fails, and on a logged-out
 * device also saves a block-list update date.
 */
package com.evnotra.tcmpregnant.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.http.api.UrlConfig;
import stubs.server.BackendServer;

/** The launcher loads the start-up data and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the welcome activity, polls until it finishes on its own, then returns the intent it
     * started, or null if it started none.
     */
    private Intent launch() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Backend.waitFor(welcome::isFinishing);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void startLoadsConfigAndOpensMain() throws Exception {
        BackendServer server = Backend.start();
        try {
            Intent next = launch();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertNotNull(TcmApplication.instance.getConfig());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedConfigStillOpensMain() throws Exception {
        // A server started and stopped at once leaves no backend to answer, so the config call
        // fails. The server-address property is cleared afterwards so later tests do not inherit
        // it.
        Backend.start().stop();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.clearProperty(UrlConfig.SERVER_PROPERTY);
    }

    @Test
    public void loggedOutStartGetsEmptyBlockList() throws Exception {
        BackendServer server = Backend.start();
        try {
            app.share.AppPrefs.getConfigPrefs().edit().clear().commit(); // logged out, whatever an earlier test saved
            launch();
            // Waiting for this key shows the block-list step ran and saved its date even without a
            // login.
            Backend.waitFor(() -> app.share.AppPrefs.getConfigPrefs().contains("BlockedUserListUpdateDate"));
        } finally {
            server.stop();
        }
    }
}
