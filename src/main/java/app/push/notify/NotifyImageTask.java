/*
 * Downloads up to two images for a push message off the main thread, then posts a system
 * notification built from them. doInBackground stores the saved default style in pushStyle and
 * returns a list with the icon in slot 0 and, when present, the cover in slot 1. onPostExecute
 * runs afterwards on the main thread and reads both. A message with a non-empty purePictureUrl and
 * a downloaded cover gets a hand-filled RemoteViews layout; every other message goes through
 * Notification.Builder. Both paths attach the same service PendingIntent and post under an id
 * chosen by the global notify style.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.push.PushSettings;
import app.push.message.PushMessage;
import app.push.receiver.ReceiverCommand;
import app.push.settings.SettingsProvider;
import app.push.settings.SettingsStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Run with execute(iconUrl, coverUrl); pushStyle is the only field the task itself changes after
 * construction.
 */
public final class NotifyImageTask extends AsyncTask<String, Integer, List<Bitmap>> {
    /**
     * When false, no request is made and doInBackground returns null instead of a list, so both
     * paths fall back to resource icons and show no cover.
     */
    public boolean netImageEnabled;

    public PushMessage pushMessage;

    /**
     * Set from the "DPL" store value in doInBackground before onPostExecute reads it; 1 suppresses
     * the big-picture style, any other value allows it.
     */
    public int pushStyle = 0;

    /**
     * Stored in PrefsHolder, handed to ReceiverCommand, and cast to int as the notification id
     * under notify style 1, so only its low 32 bits serve as that id.
     */
    public long msgId;

    public Context context;

    public NotifyImageTask(Context context, PushMessage message, long msgId, boolean netImageEnabled) {
        this.context = context;
        pushMessage = message;
        this.msgId = msgId;
        this.netImageEnabled = netImageEnabled;
    }

    @Override
    public List<Bitmap> doInBackground(String... urls) {

        SettingsStore store = SettingsProvider.getInstance(context).getStore();
        int defaultStyle = 0;
        // A missing or non-numeric value falls back to 0, e.g. "1" gives 1 while "" or "x" gives
        // 0.
        try {
            String style = store.getValue("DPL");
            if (!TextUtils.isEmpty(style)) {
                defaultStyle = Integer.parseInt(style);
            } else {
                defaultStyle = 0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            defaultStyle = 0;
        }
        pushStyle = defaultStyle;
        List<Bitmap> bitmaps = new ArrayList<>();

        // With network images off the result is null rather than an empty list; onPostExecute
        // checks for both.
        if (!netImageEnabled) {
            LogHelper.debug("ImageDownTask", "bitmap is not display by forbid net");
            bitmaps = null;
        } else {

            // urls[0] is the icon, urls[1] the cover picture
            for (int i = 0; i < 2; i++) {
                // urls must hold at least two entries, or this index throws
                // ArrayIndexOutOfBoundsException.
                String url = urls[i];
                LogHelper.debug("ImageDownTask", "imgUrl=" + url + " i=" + i);
                if (!TextUtils.isEmpty(url)) {
                    Bitmap bitmap = null;
                    InputStream stream = null;
                    try {
                        URL urlObj = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) urlObj
                                .openConnection();
                        // A stalled connect or read gives up after 30 s and leaves the image null.
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(30000);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        conn.connect();
                        int code = conn.getResponseCode();
                        LogHelper.info("ImageDownTask", "code=" + code);
                        // Only a 200 response is decoded; other codes leave bitmap null, and
                        // decodeStream also yields null for data it cannot decode.
                        if (code == HttpURLConnection.HTTP_OK) {
                            stream = conn.getInputStream();
                            bitmap = BitmapFactory.decodeStream(stream);
                        }
                    } catch (MalformedURLException e) {
                        LogHelper.warn("ImageDownTask", "MalformedURLException");
                    } catch (IOException e) {
                        LogHelper.warn("ImageDownTask", "IOException");
                    } finally {
                        // Errors while closing are swallowed so they cannot replace the result
                        // already decoded.
                        if (stream != null)
                            try {
                                stream.close();
                            } catch (Exception e) {
                            }
                    }
                    // A failed download still adds a null entry, keeping the cover at index 1.
                    bitmaps.add(bitmap);
                } else if (i == 0) {
                    // An empty icon URL adds a placeholder for the same reason, while an empty
                    // cover URL adds nothing, e.g. ["", "c"] gives [null, cover] and ["i", ""]
                    // gives [icon].
                    bitmaps.add(null);
                }
            }
        }

        return bitmaps;
    }

    @Override
    public void onPostExecute(List<Bitmap> bitmapLst) {

        super.onPostExecute(bitmapLst);
        LogHelper.info("ImageDownTask", "onPostExecute");

        // Nothing is posted when the message is null.
        if (pushMessage != null) {
            PrefsHolder holder = PrefsHolder.getInstance();
            holder.putLong("com.vivo.push.notify_key", msgId);
            LogHelper.debug("NotifyManager", "pushNotification");
            NotificationManagerHolder.init(context);
            NotifyResources.init(context);
            // The message is bound to the icon holder before either icon id is read below.
            NotifyResources.icons.bindMessage(pushMessage);
            // The custom layout is used only when a pure cover picture was requested and downloaded
            boolean pureCover = !TextUtils.isEmpty(pushMessage.purePictureUrl) && bitmapLst != null
                    && bitmapLst.size() > 1 && bitmapLst.get(1) != null;
            // Builder path: taken when purePictureUrl is empty, the list is null, or slot 1 holds
            // no cover.
            if (!pureCover) {
                String packageName = context.getPackageName();
                String title = pushMessage.title;
                String content = pushMessage.content;
                int appIcon = context.getApplicationInfo().icon;
                boolean showTime = pushMessage.showTime;
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                NotifyResources.init(context);
                int largeIconId = NotifyResources.icons.getLargeIconId();
                Bitmap largeIcon;
                // largeIcon stays null when the list is null or empty; slot 0 may also be null
                // after a failed download.
                if (bitmapLst != null && !bitmapLst.isEmpty()) {
                    largeIcon = bitmapLst.get(0);
                    if (largeIcon != null && largeIconId > 0) {
                        // Scale the downloaded icon to the size of the default large icon
                        Bitmap defaultIcon = BitmapFactory.decodeResource(context.getResources(), largeIconId);
                        if (defaultIcon != null) {
                            int width = defaultIcon.getWidth();
                            int height = defaultIcon.getHeight();
                            defaultIcon.recycle();
                            int iconWidth = largeIcon.getWidth();
                            int iconHeight = largeIcon.getHeight();
                            // For example, a 200x100 download against a 96x96 resource gives
                            // factors 0.48 and 0.96 and a 96x96 result; the resource is decoded
                            // only to read its size and is recycled at once.
                            float scaleX = (float) width / iconWidth;
                            float scaleY = (float) height / iconHeight;
                            // If scaling throws, the unscaled download remains the large icon.
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleX, scaleY);
                                largeIcon = Bitmap.createBitmap(largeIcon, 0, 0, iconWidth, iconHeight, matrix,
                                        true);
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    largeIcon = null;
                }
                Notification.Builder builder;
                // From API 26 a channel id is required, and a valid large icon resource id also
                // travels in the extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new Notification.Builder(context, "vivo_push_channel");
                    if (largeIconId > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("vivo.summaryIconRes", largeIconId);
                        builder.setExtras(bundle);
                    }
                    if (largeIcon != null) {
                        builder.setLargeIcon(largeIcon);
                    }
                } else {
                    builder = new Notification.Builder(context);
                    if (largeIcon != null) {
                        builder.setLargeIcon(largeIcon);
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), appIcon));
                    }
                }
                NotifyResources.init(context);
                int smallIconId = NotifyResources.icons.getSmallIconId();
                // A non-positive resource id means no small icon was found, so the app icon is
                // used.
                builder.setSmallIcon(smallIconId <= 0 ? appIcon : smallIconId);
                builder.setContentTitle(title);
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setContentText(content);
                // With showTime false the timestamp is 0 and hidden.
                builder.setWhen(showTime ? System.currentTimeMillis() : 0L);
                builder.setShowWhen(showTime);
                builder.setTicker(title);
                int ringerMode = audioManager.getRingerMode();
                int notifyType = pushMessage.notifyType;
                // Type 2 adds sound, 3 vibration and 4 both, each only in normal ringer mode; type
                // 4 still vibrates in vibrate mode, and any other type or silent mode adds
                // neither.
                if (notifyType == 2) {
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                    }
                } else if (notifyType == 3) {
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                        // The pattern lists off and on durations in milliseconds: start at once,
                        // vibrate 100, pause 200, vibrate 300.
                        builder.setVibrate(new long[]{0L, 100L, 200L, 300L});
                    }
                } else if (notifyType == 4) {
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                        builder.setVibrate(new long[]{0L, 100L, 200L, 300L});
                    } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                        builder.setVibrate(new long[]{0L, 100L, 200L, 300L});
                    }
                }
                // Slot 1 exists only when the cover URL was non-empty.
                Bitmap cover = bitmapLst != null && bitmapLst.size() > 1 ? bitmapLst.get(1) : null;
                // pushStyle 1 skips the big-picture style even when a cover exists.
                if (pushStyle != 1 && cover != null) {
                    Notification.BigPictureStyle style = new Notification.BigPictureStyle();
                    style.setBigContentTitle(title);
                    style.setSummaryText(content);
                    style.bigPicture(cover);
                    builder.setStyle(style);
                }
                builder.setAutoCancel(true);
                // Tapping targets an explicit service in this app's own package; ReceiverCommand,
                // built from the package, msgId and message, writes itself into the intent.
                Intent intent = new Intent("com.vivo.pushservice.action.RECEIVE");
                intent.setPackage(context.getPackageName());
                intent.setClassName(context.getPackageName(), "com.vivo.push.sdk.service.CommandService");
                intent.putExtra("command_type", "reflect_receiver");
                new ReceiverCommand(packageName, msgId, pushMessage).writeTo(intent);
                // The uptime-based request code usually differs between postings, so
                // FLAG_CANCEL_CURRENT does not cancel an earlier notification's PendingIntent.
                builder.setContentIntent(PendingIntent.getService(context, (int) SystemClock.uptimeMillis(), intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                Notification notification = builder.build();
                int notifyStyle = PushSettings.getInstance().notifyStyle;
                NotificationManager manager = NotificationManagerHolder.manager;
                if (manager != null) {
                    // Style 0 reuses one fixed id, so each post replaces the previous one; style 1
                    // posts one per message; other values only log. A null manager posts nothing.
                    if (notifyStyle == 0) {
                        manager.notify(20000000, notification);
                    } else if (notifyStyle == 1) {
                        manager.notify((int) msgId, notification);
                    } else {
                        LogHelper.warn("NotifyManager", "unknow notify style " + notifyStyle);
                    }
                }
            } else {
                // Custom-layout path: reached only when purePictureUrl is set and its cover was
                // downloaded.
                Resources resources = context.getResources();
                String packageName = context.getPackageName();
                String title = pushMessage.title;
                NotifyResources.init(context);
                int largeIconId = NotifyResources.icons.getLargeIconId();
                int appIcon = context.getApplicationInfo().icon;
                Notification notification;
                // From API 26 the builder only supplies the channel and extras; every other field
                // is set directly below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder builder = new Notification.Builder(context, "vivo_push_channel");
                    if (largeIconId > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("vivo.summaryIconRes", largeIconId);
                        builder.setExtras(bundle);
                    }
                    notification = builder.build();
                } else {
                    notification = new Notification();
                }
                notification.priority = Notification.PRIORITY_MAX;
                // FLAG_AUTO_CANCEL makes the notification cancel itself when tapped, matching setAutoCancel
                // in the builder path.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.tickerText = title;
                NotifyResources.init(context);
                int smallIconId = NotifyResources.icons.getSmallIconId();
                notification.icon = smallIconId <= 0 ? appIcon : smallIconId;
                NotifyResources.init(context);
                NotifyLayoutResources layoutResources = NotifyResources.layout;
                // The layout id comes from the layout holder's resources and package, while the
                // view ids below come from the app's own resources.
                int layoutId = layoutResources.resources.getIdentifier("push_notify", "layout",
                        layoutResources.packageName);
                RemoteViews views = new RemoteViews(packageName, layoutId);
                views.setTextViewText(resources.getIdentifier("notify_title", "id", packageName), title);
                int titleId = resources.getIdentifier("notify_title", "id", packageName);
                NotifyResources.init(context);
                views.setTextColor(titleId, NotifyResources.layout.getTitleColor());
                views.setTextViewText(resources.getIdentifier("notify_msg", "id", packageName), pushMessage.content);
                if (pushMessage.showTime) {
                    // The time is fixed at posting in 24-hour form, e.g. 09:05.
                    String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
                    views.setTextViewText(resources.getIdentifier("notify_when", "id", packageName), time);
                    views.setViewVisibility(resources.getIdentifier("notify_when", "id", packageName), View.VISIBLE);
                } else {
                    views.setViewVisibility(resources.getIdentifier("notify_when", "id", packageName), View.GONE);
                }
                NotifyResources.init(context);
                int iconViewId = NotifyResources.layout.getIconViewId();
                views.setViewVisibility(iconViewId, View.VISIBLE);
                Bitmap icon;
                // Icon order: downloaded icon, then the large icon resource, then the app icon.
                if (bitmapLst != null && !bitmapLst.isEmpty() && (icon = bitmapLst.get(0)) != null) {
                    views.setImageViewBitmap(iconViewId, icon);
                } else {
                    views.setImageViewResource(iconViewId, largeIconId <= 0 ? appIcon : largeIconId);
                }
                Bitmap cover = bitmapLst != null && bitmapLst.size() > 1 ? bitmapLst.get(1) : null;
                if (cover != null) {
                    if (!TextUtils.isEmpty(pushMessage.purePictureUrl)) {
                        // Hides the text block and the normal cover so the picture fills the pure
                        // cover view.
                        views.setViewVisibility(resources.getIdentifier("notify_content", "id", packageName), View.GONE);
                        views.setViewVisibility(resources.getIdentifier("notify_cover", "id", packageName), View.GONE);
                        views.setViewVisibility(resources.getIdentifier("notify_pure_cover", "id", packageName), View.VISIBLE);
                        views.setImageViewBitmap(resources.getIdentifier("notify_pure_cover", "id", packageName),
                                cover);
                    } else {
                        views.setViewVisibility(resources.getIdentifier("notify_cover", "id", packageName), View.VISIBLE);
                        views.setImageViewBitmap(resources.getIdentifier("notify_cover", "id", packageName), cover);
                    }
                } else {
                    views.setViewVisibility(resources.getIdentifier("notify_cover", "id", packageName), View.GONE);
                }
                notification.contentView = views;
                // The expanded view reuses the same layout only when purePictureUrl is empty.
                if (TextUtils.isEmpty(pushMessage.purePictureUrl)) {
                    notification.bigContentView = views;
                }
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int ringerMode = audioManager.getRingerMode();
                // Vibration here follows the ringer vibrate setting, not the ringer mode used in
                // the builder path.
                int vibrateSetting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                LogHelper.debug("NotifyManager", "ringMode=" + ringerMode + " callVibrateSetting=" + vibrateSetting);
                int notifyType = pushMessage.notifyType;
                if (notifyType == 2) {
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        notification.defaults = Notification.DEFAULT_SOUND;
                    }
                } else if (notifyType == 3) {
                    if (vibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
                        notification.defaults = Notification.DEFAULT_VIBRATE;
                        notification.vibrate = new long[]{0L, 100L, 200L, 300L};
                    }
                } else if (notifyType == 4) {
                    // Type 4 sets sound first and then ORs in vibration, so outside normal ringer
                    // mode it can vibrate without sound.
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        notification.defaults = Notification.DEFAULT_SOUND;
                    }
                    if (vibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                        notification.vibrate = new long[]{0L, 100L, 200L, 300L};
                    }
                }
                Intent intent = new Intent("com.vivo.pushservice.action.RECEIVE");
                intent.setPackage(context.getPackageName());
                intent.setClassName(context.getPackageName(), "com.vivo.push.sdk.service.CommandService");
                intent.putExtra("command_type", "reflect_receiver");
                new ReceiverCommand(packageName, msgId, pushMessage).writeTo(intent);
                notification.contentIntent = PendingIntent.getService(context, (int) SystemClock.uptimeMillis(),
                        intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Same id rule as the builder path: a fixed id for style 0, the message id for
                // style 1.
                if (NotificationManagerHolder.manager != null) {
                    int notifyStyle = PushSettings.getInstance().notifyStyle;
                    if (notifyStyle == 0) {
                        NotificationManagerHolder.manager.notify(20000000, notification);
                    } else if (notifyStyle == 1) {
                        NotificationManagerHolder.manager.notify((int) msgId, notification);
                    } else {
                        LogHelper.warn("NotifyManager", "unknow notify style " + notifyStyle);
                    }
                }
            }
        }
    }
}
