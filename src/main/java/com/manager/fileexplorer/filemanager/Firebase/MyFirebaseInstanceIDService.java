/*
 * Turns each incoming push message into a system notification. onMessageReceived reads the title,
 * body and optional image, either from the notification payload or from the data map. A message
 * with an image goes to a runnable on the main looper, which loads the picture asynchronously. A
 * message without an image goes straight to showNotification with an intent that opens
 * SplashScreen. imageTargets is static state shared with the image runnables.
 */
package com.manager.fileexplorer.filemanager.Firebase;

import androidx.core.app.NotificationCompat;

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

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashSet;
import java.util.Set;

import notification.ImageNotificationRunnable;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    /**
     * This field is overwritten on every showNotification call and by ImageLoadCallback;
     * showNotification reads it after setting it.
     */
    public Context context;
    public NotificationManager notificationManager;
    /**
     * Every notification is posted with this id, so a new message replaces the one still showing
     * instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 0;
    public NotificationCompat.Builder notificationBuilder;
    // Picasso holds its targets weakly: each image target waiting for its bitmap is kept here
    // until it is called back.
    public static final Set<Object> imageTargets = new HashSet<>();

    // Called with a newly issued messaging token.
    @Override
    @SuppressLint("LongLogTag")
    public final void onNewToken(String token) {
        Log.d("MyFirebaseInstanceIDService", "onNewToken: " + token);
    }


    // Called for each incoming message.
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String title = null;
        String message = null;
        String imageUrl = null;
        String type = null;
        String link = null;
        String iconType = null;
        Intent intent;
        // When getNotification() is non-null, title and message come from its title and body fields and only the image
        // from getData(); otherwise every field is read from getData() by key.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
            // In this branch a null getData() means no notification at all.
            if (remoteMessage.getData() == null)
                return;
            // A missing key yields null, and TextUtils.isEmpty treats null and empty alike, so
            // both cases take the plain text path below.
            imageUrl = remoteMessage.getData().getOrDefault("image", null);
            if (!TextUtils.isEmpty(imageUrl)) {

                // When the message includes photo URL.
                Handler handler = new Handler(Looper.getMainLooper());
                // This branch passes only the title and message, so a notification payload with an
                // image cannot carry a type, link or icon.
                handler.post(new ImageNotificationRunnable(this, imageUrl, title, message));
                return;
            } else {
                // Click Action Notification
                intent = new Intent(this, SplashScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else {
            // In data-only messages every key is optional and reads as null when absent; for
            // example, a map with only title and body shows a text notification that opens
            // SplashScreen.
            title = remoteMessage.getData().getOrDefault("title", null);
            message = remoteMessage.getData().getOrDefault("body", null);
            imageUrl = remoteMessage.getData().getOrDefault("image", null);
            type = remoteMessage.getData().getOrDefault("type", null);
            iconType = remoteMessage.getData().getOrDefault("iconType", null);
            link = remoteMessage.getData().getOrDefault("link", null);
            if (!TextUtils.isEmpty(imageUrl)) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Unlike the branch above, this task also carries type, link and iconType, which
                // ImageLoadCallback uses to choose the click target and to load a second icon.
                ImageNotificationTask task = new ImageNotificationTask(this, imageUrl, type, link, title, message, iconType);
                mainHandler.post(task);
                return;
            } else {
                // Click Action Notification
                intent = new Intent(this, SplashScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        }
        // This line is reached only when there is no image URL; the bitmap is null, so the
        // notification shows no picture and no large icon.
        showNotification(this, title, message, intent, null);

    }


    public final void showNotification(Context context, String title, String message, Intent intent, Bitmap bitmap) {
        this.context = context;
        PendingIntent pendingIntent = null;
        // Android 12 and later require an explicit mutability flag; below that,
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent that has request
        // code 0 and a matching intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The channel id is null here and is set below only on Android 8 and later, where a
        // channel is required.
        notificationBuilder = new NotificationCompat.Builder(this.context, (String) null);
        notificationBuilder.setSmallIcon(R.drawable.notification_ic);
        // Priority only takes effect before Android 8; from Android 8 on, the channel's
        // IMPORTANCE_HIGH decides instead.
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(bitmap);
        notificationBuilder.setStyle(style);
        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notificationBuilder.setContentIntent(pendingIntent);
        // The service is looked up through the stored context, which was just set to the context
        // passed in.
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "10001";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "General", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The values are alternating off and on durations in milliseconds, starting with a 100
            // ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            // Creating the channel on every call is allowed; if a channel with this id already
            // exists, its existing lights and vibration settings are kept rather than reset.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }


}
