/*
 * Publishes a new version on the backend, opens the main activity and follows the update from the
 * offer dialog to the installer. The positive button starts UpdateService; the test then runs that
 * service itself and checks the view intent it fires and the downloaded file's bytes.
 */
package com.evnotra.tcmpregnant.ui.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.evnotra.lib.updateservice.UpdateService;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.home.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import app.dialog.ActionSheetDialog;
import stubs.server.BackendServer;

/** A version published on the replacement is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void publishedUpdateDownloadsAndOpensInstaller() throws Exception {
        BackendServer server = Backend.start();
        try {
            byte[] apk = "version two".getBytes(StandardCharsets.UTF_8);
            // Version 2 is published with these bytes as its package, so the downloaded file can
            // be compared with them.
            server.publishVersion(2, "Fixes", apk);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_UPDATA") != null);
            ActionSheetDialog dialog = (ActionSheetDialog) main.getSupportFragmentManager().findFragmentByTag("TAG_UPDATA");
            dialog.getView().findViewById(R.id.btnPositive).performClick();

            Application app = RuntimeEnvironment.getApplication();
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
            // Robolectric only records started services, so the service is created and given its
            // start command by hand, with flags 0 and start id 1.
            Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
            // A one-element array lets the lambda, which may only capture effectively final
            // locals, keep the intent it found.
            Intent[] install = new Intent[1];
            Backend.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            Uri uri = install[0].getData();
            // The file is handed over through a content URI of the app's update file provider.
            assertEquals("com.evnotra.tcmpregnant.updatefileprovider", uri.getAuthority());
            assertEquals("/download/update.apk", uri.getPath());
            assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalFilesDir(null), "update.apk").toPath()));
        } finally {
            server.stop();
        }
    }
}
