/*
 * Checks that Tencent.createInstance returns null while the two QQ activities are missing, still
 * returns null when called again, and returns an instance once both activities are registered with
 * the package manager. It then shares a bundle with req_type 7 and a mini program path to Qzone
 * and expects the listener to hear exactly one callback, onError with code -5.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The QQ entry point made again after a failed start, and a mini program share. */
@RunWith(RobolectricTestRunner.class)
public class TencentTest {

    @Test
    public void madeAgainAfterMissingActivitiesAndBadMiniProgramEndsWithItsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the cached instance so createInstance starts from nothing rather than from an
        // earlier test.
        Tencent.instance = null;
        assertNull(Tencent.createInstance("1101", activity)); // the manifest lacks the QQ activities
        // Calling again before the activities exist must still fail, so the later success comes
        // from registering them.
        assertNull(Tencent.createInstance("1101", activity));

        for (String name : new String[]{"com.tencent.tauth.AuthActivity", "com.tencent.connect.common.AssistActivity"}) {
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(activity, name));
        }
        Tencent tencent = Tencent.createInstance("1101", activity);
        assertNotNull(tencent);

        // Each callback appends one entry, so the final equality proves onError was the only
        // callback and was called once.
        List<String> heard = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 7);
        bundle.putString("title", "t");
        bundle.putString("mini_program_path", "pages/index");
        tencent.shareToQzone(activity, bundle, new UiListener() {
            public void onComplete(Object response) { heard.add("complete"); }
            public void onError(ApiError error) { heard.add("error " + error.errorCode); }
            public void onCancel() { heard.add("cancel"); }
        });
        assertEquals(List.of("error -5"), heard);
    }
}
