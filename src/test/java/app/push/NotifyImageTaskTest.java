/*
 * Calls NotifyImageTask.onPostExecute directly with a ready result list whose second entry is the
 * cover bitmap, so no image is fetched. It reads the notification back from the shadow manager.
 * Both notifications are read back under id 20000000, so the second one replaces the first.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;

import com.evnotra.tcmpregnant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.push.message.PushMessage;
import app.push.notify.NotifyImageTask;

@RunWith(RobolectricTestRunner.class)
public class NotifyImageTaskTest {

    @Test
    public void pushShowsWithItsCoverPicture() {
        Application app = RuntimeEnvironment.getApplication();
        PushMessage msg = new PushMessage();
        msg.title = "title";
        msg.content = "content";
        // A blank 8x8 bitmap is enough to check that a picture is attached.
        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The first entry is null and the second is the cover; the big-picture extras are expected
        // to carry it.
        new NotifyImageTask(app, msg, 7, true).onPostExecute(Arrays.asList(null, cover));
        Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(20000000);
        assertEquals("title", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));

        msg.purePictureUrl = "http://127.0.0.1/cover.png"; // a pure cover uses the custom layout, collapsed only
        new NotifyImageTask(app, msg, 8, true).onPostExecute(Arrays.asList(null, cover));
        n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(20000000);
        assertEquals(R.layout.push_notify, n.contentView.getLayoutId());
        assertNull(n.bigContentView);
    }
}
