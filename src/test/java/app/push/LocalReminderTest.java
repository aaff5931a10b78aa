/*
 * Checks the local reminder path. Scheduling from a LocalPushConfig sets an alarm, and the intent
 * inside that alarm's pending intent is passed straight to LocalPushReceiver, which posts a
 * notification under the entry's id. The second test posts a reminder for a logged-in user and
 * unpacks the notification's stack of intents. It then starts CountActivity from one of them and
 * polls on the test thread until the read id appears in machine prefs.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.evnotra.tcmpregnant.entity.LocalPushConfig;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.push.CountActivity;
import com.evnotra.tcmpregnant.push.LocalPushReceiver;
import com.evnotra.tcmpregnant.ui.other.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.share.AppPrefs;
import app.share.UserInfoCache;
import support.res.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class LocalReminderTest {

    @Test
    public void scheduledReminderShowsWhenLoggedOut() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getConfigPrefs().edit().clear().commit(); // logged out, whatever an earlier test saved
        LocalPushConfig.PushEntity entity = new LocalPushConfig.PushEntity();
        entity.id = 12345;
        entity.title = "reminder";
        entity.content = "come back";
        // Time is in seconds, one hour ahead, so the entry is still upcoming when it is scheduled.
        entity.time = System.currentTimeMillis() / 1000 + 3600;
        LocalPushConfig config = new LocalPushConfig();
        config.list = Collections.singletonList(entity);
        ImageLoader.scheduleLocalPush(app, config);

        AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
        // Takes the intent saved in the alarm's PendingIntent and delivers it by hand, since
        // Robolectric does not fire alarms by itself.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new LocalPushReceiver().onReceive(app, fired);

        // The notification id is the entry's id, 12345.
        Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(12345);
        assertEquals("reminder", n.extras.getString(Notification.EXTRA_TITLE));
    }

    /** A logged-in user's reminder opens its page over the main screen and CountActivity marks it read. */
    @Test
    public void tappedReminderIsMarkedRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo me = new UserInfo();
        me.uid = 9;
        // Clears any earlier read mark so the assert below can only see this reminder's.
        AppPrefs.getMachinePrefs().edit().remove("LocalPushRead").commit();
        // Setting the cached user directly makes the app count as logged in; it is reset to null
        // in finally so later tests see a logged-out app.
        UserInfoCache.getInstance().userInfo = me;
        try {
            new LocalPushReceiver().onReceive(app, LocalPushReceiver.newIntent(app, 31, "tip", "text", "https://example.org/tip"));
            Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(31);
            // The content intent carries a stack of intents: index 0 opens the main screen and
            // index 2 is the one that starts CountActivity.
            Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
            assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
            Robolectric.buildActivity(CountActivity.class, stack[2]).create();
            // Polls up to 100 times at 20 ms, about two seconds, because the read id is written
            // off the test thread.
            for (int i = 0; i < 100 && !AppPrefs.getMachinePrefs().getString("LocalPushRead", "").equals("31"); i++) {
                Thread.sleep(20);
            }
            assertEquals("31", AppPrefs.getMachinePrefs().getString("LocalPushRead", ""));
        } finally {
            UserInfoCache.getInstance().userInfo = null;
        }
    }
}
