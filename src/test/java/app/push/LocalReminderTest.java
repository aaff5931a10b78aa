package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.evnotra.tcmpregnant.entity.LocalPushConfig;
import com.evnotra.tcmpregnant.push.LocalPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.share.AppPrefs;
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
        entity.time = System.currentTimeMillis() / 1000 + 3600;
        LocalPushConfig config = new LocalPushConfig();
        config.list = Collections.singletonList(entity);
        ImageLoader.scheduleLocalPush(app, config);

        AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new LocalPushReceiver().onReceive(app, fired);

        Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(12345);
        assertEquals("reminder", n.extras.getString(Notification.EXTRA_TITLE));
    }
}
