package com.manager.fileexplorer.filemanager.Firebase;

import a0.r_2;
import a0.v_2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.SplashScreen;

import eb.e0_2;

import notification.ImageNotificationRunnable;

/**
 * Turns each incoming message into a notification; messages with an image are handed to a runnable
 * posted on the main looper, others are shown here.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    public Context context;
    public NotificationManager notificationManager;
    public static final int NOTIFICATION_ID = 0;
    public v_2 notificationBuilder;

    // Called with a newly issued messaging token.
    @Override
    @SuppressLint("LongLogTag")
    public final void e(String token) {
        Log.d("MyFirebaseInstanceIDService", "onNewToken: " + token);
    }


    // Called for each incoming message.
    @Override
    public final void d(e0_2 remoteMessage) {
        String title = null;
        String message = null;
        String imageUrl = null;
        String type = null;
        String link = null;
        String iconType = null;
        Intent intent;
        // When E() is non-null, title and message come from its a and b fields and only the image
        // from D(); otherwise every field is read from D() by key.
        if (remoteMessage.E() != null) {
            title = remoteMessage.E().a;
            message = remoteMessage.E().b;
            // In this branch a null D() means no notification at all.
            if (remoteMessage.D() == null)
                return;
            imageUrl = (remoteMessage.D().getOrDefault("image", null));
            // A null or empty image URL falls through to a plain notification.
            if (!TextUtils.isEmpty(imageUrl)) {

                // When the message includes photo URL.
                Handler handler = new Handler(Looper.getMainLooper());
                final String finalI_title = title;
                final String finalMessage = message;
                handler.post(new ImageNotificationRunnable(this, imageUrl, finalI_title, finalMessage));
                return;
            } else {
                // Click Action Notification
                intent = new Intent(this, SplashScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else {
            title = remoteMessage.D().getOrDefault("title", null);
            message = remoteMessage.D().getOrDefault("body", null);
            imageUrl = remoteMessage.D().getOrDefault("image", null);
            type = remoteMessage.D().getOrDefault("type", null);
            iconType = remoteMessage.D().getOrDefault("iconType", null);
            link = remoteMessage.D().getOrDefault("link", null);
            if (!TextUtils.isEmpty(imageUrl)) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                ImageNotificationTask task = new ImageNotificationTask(this, imageUrl, type, link, title, message, iconType);
                mainHandler.post(task);
                return;
            } else {
                // Click Action Notification
                intent = new Intent(this, SplashScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        }
        // Only reached for messages without an image; tapping opens SplashScreen in a new task.
        showNotification(this, title, message, intent, null);

    }


    public final void showNotification(Context context, String title1, String message1, Intent intent, Bitmap bitmap) {
        this.context = context;
        PendingIntent pendingIntent = null;
        // From API 31 a PendingIntent must declare mutability; below that, FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notificationBuilder = new v_2(this.context, null);
        notificationBuilder.t.icon = R.drawable.notification_ic;
        // Priority only applies below API 26; from then on the channel importance governs.
        notificationBuilder.j = Notification.PRIORITY_MAX;
        v_2 styledBuilder = notificationBuilder;
        r_2 style = new r_2();
        style.b = bitmap;
        styledBuilder.f(style);
        v_2 builder = notificationBuilder;
        builder.d(bitmap);
        builder.e = v_2.b(title1);
        builder.f = v_2.b(message1);
        builder.c(true);
        builder.e(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.g = pendingIntent;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are required from API 26; re-creating the same ID each call is harmless, and
        // its importance is not changed after first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "10001";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "General", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.r = NOTIFICATION_CHANNEL_ID;
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // NOTIFICATION_ID is always 0, so each notification from this method replaces the previous
        // one.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.a());
    }


}
