/*
 * Holds the text and image address of one notification. When run, it adds itself to the service's
 * shared imageTargets set, so Picasso's weak hold on targets cannot let it be collected, and then
 * loads the image into itself. Either callback removes it from that set and passes the bitmap, or
 * null, to the service's showNotification with the title, the message and a SplashScreen intent.
 */
package notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.manager.fileexplorer.filemanager.Firebase.MyFirebaseInstanceIDService;
import com.manager.fileexplorer.filemanager.activities.SplashScreen;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Posted on the main looper for a notification message with an image: loads the image and shows
 * the notification with it as the big picture (without it if the image can't be loaded). A tap
 * opens SplashScreen.
 */
public final class ImageNotificationRunnable implements Runnable, Target {
    public final MyFirebaseInstanceIDService service;
    public final String imageUrl;
    public final String title;
    public final String message;

    public ImageNotificationRunnable(MyFirebaseInstanceIDService service, String imageUrl, String title, String message) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        MyFirebaseInstanceIDService.imageTargets.add(this);
        // Picasso requires into() to be called on the main thread.
        Picasso.get().load(imageUrl).into(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        MyFirebaseInstanceIDService.imageTargets.remove(this);
        Intent intent = new Intent(service, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.showNotification(service, title, message, intent, bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A failure reuses the success path with a null bitmap, so the notification still goes out
        // without a picture.
        onBitmapLoaded(null, null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
