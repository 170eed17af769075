/*
 * A Picasso target that completes a custom notification. Whether the bitmap loads or fails, the
 * target first removes itself from the service's shared imageTargets set, which kept it reachable
 * because Picasso holds targets only weakly. It then puts the bitmap into the icon slot of the
 * given RemoteViews and posts one notification under the service's fixed id.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.manager.fileexplorer.filemanager.Firebase.MyFirebaseInstanceIDService;
import com.manager.fileexplorer.filemanager.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Gets the icon of a data message with an image: puts it into the expanded layout and posts the
 * notification with that layout as its big content view (without the icon if it can't be loaded).
 */
public final class CustomNotificationTarget implements Target {
    public final MyFirebaseInstanceIDService service;
    public final RemoteViews views;
    public final PendingIntent pendingIntent;

    public CustomNotificationTarget(MyFirebaseInstanceIDService service, RemoteViews views, PendingIntent pendingIntent) {
        this.service = service;
        this.views = views;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        MyFirebaseInstanceIDService.imageTargets.remove(this);
        views.setImageViewBitmap(R.id.notification_icon, bitmap);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; the channel must exist before anything is posted to
        // it, and the builder below uses the same channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("10001", "General", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "10001")
                .setSmallIcon(R.drawable.notification_ic)
                .setCustomBigContentView(views)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Posting under a fixed id replaces an earlier notification with that id instead of adding
        // a second one.
        manager.notify(MyFirebaseInstanceIDService.NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A failure takes the success path with a null bitmap, so the notification is still
        // posted, just with an empty icon slot.
        onBitmapLoaded(null, null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
