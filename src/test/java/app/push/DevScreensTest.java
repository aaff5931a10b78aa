package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.DevModFragment;
import com.evnotra.tcmpregnant.ui.other.ErrorInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {

    private Fragment open(Intent intent) {
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void devModeShowsUidAndErrorScreenShowsStoredError() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getConfigPrefs().edit().putInt("uid", 77).commit();
        AppPrefs.getMachinePrefs().edit().putString("error", "boom").commit();
        DevModFragment.notifyAttach(app);
        DevModFragment dev = (DevModFragment) open(shadowOf(app).getNextStartedActivity());
        assertEquals("uid: 77", dev.tvUid.getText().toString());
        assertTrue(dev.tvMiPushInfo.getText().toString().startsWith("InstallationId: "));

        ErrorInfoFragment.launch(app, "boom");
        ErrorInfoFragment err = (ErrorInfoFragment) open(shadowOf(app).getNextStartedActivity());
        assertEquals("product, release, 1.0.0\nboom", err.tvErrorInfo.getText().toString());
    }
}
