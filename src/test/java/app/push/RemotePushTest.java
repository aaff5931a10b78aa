/*
 * Checks what the app does when a push payload arrives and its notification is tapped. tap
 * delivers the payload through PushService, takes the activity intent the app then starts, and
 * builds the handler activity from that intent. Each test then reads what the handler started or
 * broadcast, and what it reported to the backend server that setUp starts and tearDown stops. A
 * payload whose url names a thread leads to the post screen and a click report; a payload with
 * only ex_data starts nothing, reports the click and raises the red point.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnotra.tcmpregnant.push.LeanCloudPushHandlerActivity;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.home.Backend;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.leancloud.push.PushService;
import stubs.server.BackendServer;

/** A LeanCloud push shown, tapped and handled by the app. */
@RunWith(RobolectricTestRunner.class)
public class RemotePushTest {
    /**
     * Set anew for each test by setUp and stopped in tearDown, so no test sees another's users,
     * posts or events.
     */
    BackendServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Delivers the payload and runs the handler its notification tap starts. */
    LeanCloudPushHandlerActivity tap(String payload) {
        PushService.deliver(app, payload);
        // The first activity the application starts after delivery is taken as the notification
        // tap; the next line fails if it is not the handler.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(LeanCloudPushHandlerActivity.class.getName(), tap.getComponent().getClassName());
        // Only create() runs, which is enough for the handler to start its screens; the tests read
        // them from its shadow.
        return Robolectric.buildActivity(LeanCloudPushHandlerActivity.class, tap).create().get();
    }

    @Test
    public void pushForMyPostOpensThatPost() throws Exception {
        int tid = Backend.post(server, server.addUser("13800000001", "pw", "me"), "my post");
        // ex_data is a JSON string inside the JSON, hence the escaped quotes; push_id 7 here is
        // the value checked in the click event below.
        LeanCloudPushHandlerActivity handler = tap("{\"custom\":{\"url\":\"https://bbs/thread-" + tid
                + "-1-1.html\",\"ex_data\":\"{\\\"push_id\\\":7,\\\"tag_id\\\":3}\"}}");
        // Order matters: the handler starts the post screen first and the welcome screen second.
        Intent post = shadowOf(handler).getNextStartedActivity();
        Intent welcome = shadowOf(handler).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        PostDetailFragment f = (PostDetailFragment) Robolectric.buildActivity(CommonActivity.class, post).setup().get().contentFragment;
        Backend.waitFor(() -> f.mPostMainFloor != null);
        assertEquals("my post", f.mMainPostView.tvSubject.getText().toString());
        // The click report reaches the server asynchronously, so wait for it before reading the
        // event.
        Backend.waitFor(() -> !server.events("push_click").isEmpty());
        assertEquals(7, server.events("push_click").get(0).get("push_id").getAsInt());
    }

    @Test
    public void pushWithoutTargetOnlyReportsAndRaisesRedPoint() throws Exception {
        // A one-element array so the anonymous receiver can write the value the test reads.
        int[] redPoint = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra defaults to 0, so any non-zero value shows the broadcast arrived with
                // a red-point type.
                redPoint[0] = intent.getIntExtra("transfer_type", 0);
            }
        }, new IntentFilter("com.evnotra.ivfassist.ACTION_RED_POINT"));
        LeanCloudPushHandlerActivity handler = tap("{\"custom\":{\"ex_data\":\"{\\\"redpoint\\\":2}\"}}");
        // With no url, the handler starts no screen at all.
        assertNull(shadowOf(handler).getNextStartedActivity());
        Backend.waitFor(() -> !server.events("push_click").isEmpty() && redPoint[0] != 0);
        assertEquals(2, redPoint[0]);
    }
}
