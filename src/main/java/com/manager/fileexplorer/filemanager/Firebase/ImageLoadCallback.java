package com.manager.fileexplorer.filemanager.Firebase;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.SplashScreen;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import notification.CustomNotificationTarget;

/**
 * Receives the bitmap loaded for an ImageNotificationTask, builds the expanded layout with it,
 * then starts a second Picasso request on iconType whose target gets the views and pending intent.
 */
public final class ImageLoadCallback implements Target {
    public final ImageNotificationTask task;

    public ImageLoadCallback(ImageNotificationTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    MyFirebaseInstanceIDService.imageTargets.remove(this);
    PendingIntent pendingIntent;
    Intent intent;
        // Only type "out" with a link opens the link with ACTION_VIEW; anything else opens
        // SplashScreen.
        if("out".equals(task.type) && task.link != null)
    {
       intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.link));

    }else{
         intent = new Intent(task.service, SplashScreen.class);
    }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String title = task.title;
    String message = task.body;

        {
        MyFirebaseInstanceIDService service = task.service;
        String iconType = task.iconType;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(task.service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(task.service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String packageName = task.service.getPackageName();
        RemoteViews view = new RemoteViews(packageName, R.layout.expanded_lay);
        view.setTextViewText(R.id.content_title, title);
        view.setTextViewText(R.id.content_text, message);
        // The message is set on both content_text and notification_message.
        view.setTextViewText(R.id.notification_message, message);
        view.setImageViewBitmap(R.id.notification_img, bitmap);
        service.context = service;
        CustomNotificationTarget target = new CustomNotificationTarget(service, view, pendingIntent);
        // With no icon URL the notification goes out without the icon.
        if (TextUtils.isEmpty(iconType)) {
            target.onBitmapLoaded(null, null);
        } else {
            MyFirebaseInstanceIDService.imageTargets.add(target);
            Picasso.get()
                    .load(iconType)
                    .into(target);
        }

    }
}

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {

        // The notification still goes out, without the picture.
        onBitmapLoaded(null, null);
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
