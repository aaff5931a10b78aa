/*
 * Runs the app outside a test suite. main sets two system properties and runs the nested Run test
 * through JUnitCore, exiting with 0 only if it passed. Run starts the backend server, adds one
 * user with five posts, then opens the launcher activity, the main activity it starts, and the
 * screen the More tab opens, in that order. shot draws each screen into a PNG in the folder named
 * by the shots.dir property.
 */
package com.evnotra.tcmpregnant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evnotra.tcmpregnant.ui.home.Backend;
import com.evnotra.tcmpregnant.ui.other.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.BackendServer;

/**
 * Starts the app: the backend replacement on a free localhost port, the Application from the
 * manifest, then the launcher as Android would; writes a PNG of each screen it reaches to the
 * folder given as first argument (default target/).
 */
public final class StartMain {
    public static void main(String[] args) {
        // Set before the runner is built so Robolectric sees it when it sets up its sandbox.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // shot reads this property later from inside the test, which runs in the same JVM.
        System.setProperty("shots.dir", args.length > 0 ? args[0] : "target");
        // Robolectric's sandbox is only set up by its JUnit runner, so drive that runner.
        Result r = new JUnitCore().run(Request.method(Run.class, "run"));
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    static void shot(Activity activity, String name) throws Exception {
        // Before layout the decor view has width 0, and Bitmap.createBitmap rejects a zero size.
        Backend.waitFor(() -> activity.getWindow().getDecorView().getWidth() > 0);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("shots.dir"), name + ".png");
        // Creates the target folder if it does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("wrote " + out);
    }

    static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so any intent an activity started can be
        // opened without naming its type.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * NATIVE graphics mode makes draw render real pixels, so the PNGs show the screens.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            BackendServer server = Backend.start();
            System.out.println("backend replacement at " + server.url());
            int author = server.addUser("13800000001", "demo", "demo");
            // Five posts so the home feed has items to show before its shot.
            for (int i = 1; i <= 5; i++) Backend.post(server, author, "Welcome post " + i);

            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity welcome = open(launcher);
            shot(welcome, "welcome");
            // The welcome screen finishes once it has started the main activity, so its started
            // intent is there to read.
            Backend.waitFor(welcome::isFinishing);

            MainActivity main = (MainActivity) open(shadowOf(welcome).getNextStartedActivity());
            // The feed fragment may not exist yet, so check for null before reading its items.
            Backend.waitFor(() -> Backend.feed(main) != null && !Backend.feed(main).feedAdapter.items.isEmpty());
            shot(main, "main-home");

            // The More tab tap starts the screen shot as more-login; no login was saved here.
            main.rbMore.performClick();
            shot(open(shadowOf(main).getNextStartedActivity()), "more-login");
            server.stop();
        }
    }
}
