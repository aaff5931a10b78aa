/*
 * Opens the developer mode and error-info screens through CommonActivity and checks what they show
 * and start. Preferences are set first, so the screens read a known uid and error. Clicks go
 * through a helper that re-enables ButterKnife's shared debounce flag, so several clicks in one
 * test all get through. The error screen's share button is expected to write a PNG file that is
 * handed to the media scanner.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.diet.DietMainListActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.DevModFragment;
import com.evnotra.tcmpregnant.ui.other.ErrorInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.share.AppPrefs;
import app.validate.ValidateDialog;
import core.common.scan.QRScanDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {

    /**
     * CommonActivity hosts the screen chosen by the intent, and the first fragment in its manager
     * is that screen.
     */
    private Fragment open(Intent intent) {
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * ButterKnife's DebouncingOnClickListener clears a static enabled flag on each click and
     * resets it only from a posted runnable. Setting it to true by reflection lets back-to-back
     * clicks go through without idling.
     */
    private static void click(android.view.View view) throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
    }

    @Test
    public void devModeShowsUidAndOpensEntriesErrorScreenSharesPng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getConfigPrefs().edit().putInt("uid", 77).commit();
        AppPrefs.getMachinePrefs().edit().putString("error", "boom").commit();
        DevModFragment.start(app);
        DevModFragment dev = (DevModFragment) open(shadowOf(app).getNextStartedActivity());
        assertEquals("uid: 77", dev.tvUid.getText().toString());
        assertTrue(dev.tvMiPushInfo.getText().toString().startsWith("InstallationId: "));
        // Rows are looked up by raw resource ids. The first starts the diet list, the second an
        // activity the package manager must resolve, and the third a QR scan dialog that appears
        // after idling.
        click(dev.getView().findViewById(2131296865));
        assertEquals(DietMainListActivity.class.getName(), shadowOf(dev.getActivity()).getNextStartedActivity().getComponent().getClassName());
        click(dev.getView().findViewById(2131296952)); // the DorviLor row opens a declared activity
        assertTrue(app.getPackageManager().resolveActivity(shadowOf(dev.getActivity()).getNextStartedActivity(), 0) != null);
        click(dev.getView().findViewById(2131296829));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dev.getChildFragmentManager().findFragmentByTag("QRScanDialogFragment") instanceof QRScanDialogFragment);
        // Stores environment 2 and re-runs initEnvironment so the static tokenUrl follows it; the
        // key is removed afterwards so later tests read the default.
        AppPrefs.putIntPref(AppPrefs.getMachinePrefs(), "ENVIRONMENT", 2); // the environment the (hidden) switch stores
        ValidateDialog.initEnvironment(app);
        assertEquals("https://bbs.online.example/restful/misc/token.json", ValidateDialog.tokenUrl);
        AppPrefs.getMachinePrefs().edit().remove("ENVIRONMENT").commit();

        ErrorInfoFragment.launch(app, "boom");
        ErrorInfoFragment err = (ErrorInfoFragment) open(shadowOf(app).getNextStartedActivity());
        assertEquals("product, release, 1.0.0\nboom", err.tvErrorInfo.getText().toString());
        click(err.getView().findViewById(R.id.bt_share));
        // Advancing 600 ms lets the delayed save run; the media scanner shadow then records the
        // written file's path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(path.endsWith("forum_error.png"));
        byte[] png = Files.readAllBytes(new File(path).toPath());
        // A PNG file starts with byte 0x89 followed by the letters PNG, so index 1 is 'P'.
        assertEquals('P', png[1]);
    }
}
