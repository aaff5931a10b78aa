/*
 * Pins the rules of the shared helpers. Login info saved through ImageLoader is read back through
 * AppPrefs, and JSON saved under a key is no longer found after a different uid logs in. Thread
 * links are parsed into a tid and pid pair, counts above 9999 are shortened, and ImageLoader.with
 * gives the app's own Glide request manager.
 */
package com.evnotra.tcmpregnant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.glide.AppRequestManager;
import app.image.ImageRequestBuilder;
import app.share.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.res.ImageLoader;

/** Rules of the shared helpers and prefs that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void savedLoginIsReadBackAndKeysPerUserData() throws Exception {
        // Arguments are token, uid and login channel; the channel lands in the machine-wide prefs,
        // not the per-user ones.
        ImageLoader.saveLoginInfo("token-1", 42, 5);
        assertEquals("token-1", AppPrefs.getAccessToken());
        assertEquals(42, AppPrefs.getUid());
        assertEquals(5, AppPrefs.getMachinePrefs().getInt("loginChannel", 0));

        AppPrefs.saveJson(new JSONObject("{\"a\":1}"), "draft");
        assertEquals(1, AppPrefs.getJson("draft").getInt("a"));
        // Logging in as uid 43 hides the draft saved while uid 42 was logged in, so saved JSON is
        // kept per user.
        ImageLoader.saveLoginInfo("token-2", 43, 5);
        assertNull(AppPrefs.getJson("draft"));
    }

    @Test
    public void linksAndCounts() {
        // The thread-path form yields the tid and pid 0, the query form yields tid=5 and pid=9,
        // and an unrelated link yields two zeros.
        assertArrayEquals(new int[]{37874208, 0}, ImageLoader.parseIds("http://bbs.community.example/thread-37874208-1-1.html"));
        assertArrayEquals(new int[]{5, 9}, ImageLoader.parseIds("http://bbs.community.example/forum.php?tid=5&pid=9"));
        assertArrayEquals(new int[]{0, 0}, ImageLoader.parseIds("http://example.org/page"));
        assertEquals("9999", ImageLoader.formatCount(9999));
        // 12345 becomes 1.2 followed by the unit, while 9999 is still printed in full.
        assertEquals("1.2万", ImageLoader.formatCount(12345));
    }

    @Test
    public void glideUsesTheAppModule() {
        Context context = RuntimeEnvironment.getApplication();
        AppRequestManager requests = ImageLoader.with(context);
        // asBitmap giving the app's ImageRequestBuilder shows the generated app module is in use.
        assertTrue(requests.asBitmap() instanceof ImageRequestBuilder);
    }
}
