/*
 * start packs the icon and URL into an intent; onStartCommand downloads the URL on a new thread
 * into update.apk, then on the main thread opens the package installer or shows a failure toast,
 * and stops itself for that start.
 */
package com.evnotra.lib.updateservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The maker's update library: downloads the new version's file in the background and then opens
 * the installer for it.
 */
public class UpdateService extends Service {

    public static void start(Context context, int icon, String url) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("icon", icon);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent != null ? intent.getStringExtra("url") : null;
        // A null intent or an empty URL ends this start at once, without downloading.
        if (url == null || url.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Uses external app storage when it is available, otherwise the internal cache; the fixed
        // name means each download overwrites the previous file.
        File file = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getCacheDir(), "update.apk");
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = download(url, file);
            // The toast and the installer must run on the main thread, so the result is posted to
            // it.
            main.post(() -> {
                if (ok) {
                    install(file);
                } else {
                    Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                }
                // stopSelf with this startId stops the service only if no later start has arrived.
                stopSelf(startId);
            });
        }).start();
        return START_NOT_STICKY;
    }

    public static boolean download(String url, File file) {
        try {
            // HTTP error statuses make getInputStream throw, which ends as false like any other
            // exception.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void install(File file) {
        // The authority is the package name plus ".updatefileprovider"; getUriForFile throws
        // unless a FileProvider with that authority covers the file's directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".updatefileprovider", file);
        // NEW_TASK is needed to start an activity from a service context; the read grant lets the
        // installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
