/*
 * Tests the game buoy client and its badge UI under Robolectric. Three tests start a fresh client
 * singleton, through a task queue or a direct init call, and steer the outcome by what the bind
 * meets. That is a service registered on the shadow application, no service at all, or a context
 * whose bind reports success but never connects. The main looper is idled by hand so that posted
 * bind results, callbacks and time-outs actually run. The badge test attaches a badge to a view in
 * a row, then fires the guide and dismiss dialog listeners and checks the preferences, state
 * store, reporter and finishing activities they leave behind.
 */
package app.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;

import com.huawei.gamebox.plugin.gameservice.service.ICallback;
import com.huawei.gamebox.plugin.gameservice.service.IGameBuoyService;
import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.buoy.client.BuoyServiceApiClient;
import app.buoy.client.InitServiceTask;
import app.buoy.client.RequestTask;
import app.buoy.client.TaskQueue;
import buoy.badge.BadgeParams;
import buoy.badge.BadgeView;
import buoy.badge.BuoyDismissClickListener;
import buoy.badge.BuoyGuideClickListener;
import buoy.window.BuoyStateStore;
import sdk.game.buoy.api.core.impl.report.BuoyReporter;
import sdk.game.buoy.api.core.model.BuoyAppInfo;

/**
 * The Huawei game buoy client against a handed-in service, a missing one and a silent one;
 * the badge on its target and the guide/dismiss buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuoyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Last answer seen by a callback: index 0 holds the result code and index 1 the message. JUnit
     * builds a new test instance per test, so each test starts with both slots null.
     */
    private final Object[] answer = new Object[2];

    /**
     * Replaces the client singleton so no bind state carries over from another test. It queues an
     * init and then a getBuoyInfo request, dispatches with a callback that records code and
     * message into answer, and idles the main looper so the caller can assert at once.
     */
    private TaskQueue queue() {
        BuoyServiceApiClient.instance = new BuoyServiceApiClient();
        TaskQueue queue = new TaskQueue();
        queue.enqueue(new InitServiceTask(app, false));
        queue.enqueue(new RequestTask(new RequestInfo("getBuoyInfo", "{}")));
        queue.dispatch((code, message) -> {
            answer[0] = code;
            answer[1] = message;
        });
        // Without this idle the posted bind and the dispatch callback would not have run yet, and
        // answer would still hold nulls.
        shadowOf(Looper.getMainLooper()).idle();
        return queue;
    }

    @Test
    public void handedInServiceConnectsAndAnswersQueuedRequests() {
        // Registers a stub under this component name so the shadow bindService connects to it; the
        // stub answers every request with the method name and a fixed JSON body.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.huawei.appmarket", "Buoy"),
                new IGameBuoyService.Stub() {
                    @Override
                    public void request(RequestInfo info, ICallback callback) throws android.os.RemoteException {
                        callback.response(info.getMethod(), "{\"shown\":1}");
                    }
                });
        TaskQueue queue = queue();
        // Code 0 with the stub's body shows the request reached the handed-in service after the
        // init task. The empty queue and bindState 2 show both tasks were consumed and the client
        // stayed bound.
        assertEquals(0, answer[0]);
        assertEquals("{\"shown\":1}", answer[1]);
        assertTrue(queue.tasks.isEmpty());
        assertEquals(2, BuoyServiceApiClient.instance.bindState);
    }

    @Test
    public void withoutServiceReportsMissingAndStops() {
        // No service is registered, so the bind cannot connect; code 2 comes back and both tasks
        // stay queued rather than being dropped.
        TaskQueue queue = queue();
        assertEquals(2, answer[0]);
        assertEquals(2, queue.tasks.size());
        // The callback stores code + 1, so 3 means this second init was answered with code 2
        // again, which tells it apart from the 2 the queue left.
        BuoyServiceApiClient.instance.initService(app, false, (code, value) -> answer[0] = code + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, answer[0]); // the next init binds again and is answered
    }

    @Test
    public void silentServiceTimesOutAndUnbinds() {
        boolean[] unbound = {false};
        // bindService claims success but never calls the connection, so the client waits for a
        // connect that never comes. getApplicationContext returns the wrapper itself, so a client
        // that binds through the application context still uses these overrides. unbindService
        // records that the client gave up.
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
        // 1 is the state between the bind call and a connection.
        assertEquals(1, client.bindState);
        // Advancing 3000 ms of looper time lets the client's time-out run, after which an unbind,
        // bindState 0 and a code in the callback are expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(unbound[0]);
        assertEquals(0, client.bindState);
        assertEquals(10, answer[0]); // the time-out answers the queued caller
    }

    /** The badge finds its art through what the app's start sets in ImageLoader. */
    @Test
    @Config(application = TcmApplication.class)
    public void badgeShowsAndGuideAndDismissButtonsClose() {
        // A fully set-up activity hosts the views and gives the guide listener something to
        // finish.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        View target = new View(activity);
        row.addView(target);
        BadgeView badge = new BadgeView(activity);
        BadgeParams params = new BadgeParams();
        params.setAll(16, 16, 0, 0, 2, 0);
        // Parameters are applied before attaching. After setTargetView the badge is expected to
        // share the target's parent, take top-right gravity and carry a background drawable.
        badge.applyBadgeParams(params);
        badge.setTargetView(target);
        assertSame(target.getParent(), badge.getParent());
        assertEquals(Gravity.RIGHT | Gravity.TOP, badge.getBadgeGravity());
        assertNotNull(badge.getBackground());

        // A frame holding a checked box with the hide-guide id, the view the guide listener reads
        // the remind choice from.
        FrameLayout guide = new FrameLayout(activity);
        CheckBox remind = new CheckBox(activity);
        remind.setId(R.id.game_id_buoy_hide_guide_remind);
        remind.setChecked(true);
        guide.addView(remind);
        BuoyAppInfo info = new BuoyAppInfo();
        info.packageName = "com.example.game";
        // A positive click with the box checked is expected to store the hide-guide value, record
        // state 2 for the package, report the app info and finish the activity.
        new BuoyGuideClickListener(guide, activity, info).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("nomind", activity.getSharedPreferences("buoy", 0).getString("hms.game.sp.buoy.hide.guide", null));
        assertEquals(Integer.valueOf(2), BuoyStateStore.getInstance().states.get("com.example.game"));
        assertTrue(BuoyReporter.getInstance().reported.contains(info));
        assertTrue(activity.isFinishing());

        // A separate activity, since the first is already finishing; a negative click on the
        // dismiss listener is expected to finish it too.
        Activity dialogHost = Robolectric.buildActivity(Activity.class).setup().get();
        new BuoyDismissClickListener(dialogHost).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(dialogHost.isFinishing());
    }
}
