package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evnotra.tcmpregnant.push.LeanCloudPushHandlerActivity;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.other.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.leancloud.push.PushService;
import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RemotePushTest {

    @Test
    public void pushForPostOpensThatPost() throws Exception {
        BackendServer server = new BackendServer().start(0);
        System.setProperty("tcm.server", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            PushService.deliver(app, "{\"custom\":{\"url\":\"https://bbs/thread-42-1-1.html\",\"ex_data\":\"{\\\"push_id\\\":7,\\\"tag_id\\\":3}\"}}");
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(LeanCloudPushHandlerActivity.class.getName(), tap.getComponent().getClassName());
            LeanCloudPushHandlerActivity handler = Robolectric.buildActivity(LeanCloudPushHandlerActivity.class, tap).create().get();
            Intent post = shadowOf(handler).getNextStartedActivity();
            Intent welcome = shadowOf(handler).getNextStartedActivity();
            assertEquals(PostDetailFragment.class, post.getSerializableExtra("clas"));
            assertEquals(42, post.getIntExtra("", 0));
            assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
            for (int i = 0; i < 50 && server.events("push_click").isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1, server.events("push_click").size());
        } finally {
            server.stop();
        }
    }
}
