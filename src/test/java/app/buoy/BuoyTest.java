package app.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.huawei.gamebox.plugin.gameservice.service.ICallback;
import com.huawei.gamebox.plugin.gameservice.service.IGameBuoyService;
import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.buoy.client.BuoyServiceApiClient;
import app.buoy.client.InitServiceTask;
import app.buoy.client.RequestTask;
import app.buoy.client.TaskQueue;

/** Issue 14: the Huawei game buoy client against a handed-in service, a missing one and a silent one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuoyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Object[] answer = new Object[2];

    private TaskQueue queue() {
        BuoyServiceApiClient.instance = new BuoyServiceApiClient();
        TaskQueue queue = new TaskQueue();
        queue.enqueue(new InitServiceTask(app, false));
        queue.enqueue(new RequestTask(new RequestInfo("getBuoyInfo", "{}")));
        queue.dispatch((code, message) -> {
            answer[0] = code;
            answer[1] = message;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return queue;
    }

    @Test
    public void handedInServiceConnectsAndAnswersQueuedRequests() {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.huawei.appmarket", "Buoy"),
                new IGameBuoyService.Stub() {
                    @Override
                    public void request(RequestInfo info, ICallback callback) throws android.os.RemoteException {
                        callback.response(info.getMethod(), "{\"shown\":1}");
                    }
                });
        TaskQueue queue = queue();
        assertEquals(0, answer[0]);
        assertEquals("{\"shown\":1}", answer[1]);
        assertTrue(queue.tasks.isEmpty());
        assertEquals(2, BuoyServiceApiClient.instance.bindState);
    }

    @Test
    public void withoutServiceReportsMissingAndStops() {
        TaskQueue queue = queue();
        assertEquals(2, answer[0]);
        assertEquals(2, queue.tasks.size());
    }

    @Test
    public void silentServiceTimesOutAndUnbinds() {
        boolean[] unbound = {false};
        Context silent = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                return true;
            }

            @Override
            public void unbindService(ServiceConnection conn) {
                unbound[0] = true;
            }
        };
        BuoyServiceApiClient client = BuoyServiceApiClient.instance = new BuoyServiceApiClient();
        client.initService(silent, false, (code, value) -> answer[0] = code);
        assertEquals(1, client.bindState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(unbound[0]);
        assertEquals(0, client.bindState);
    }
}
