/*
 * Holds the fields of one data message that has an image. When posted to the main looper, it
 * starts a Picasso load of imageUrl, and the resulting callback builds the notification.
 */
package com.manager.fileexplorer.filemanager.Firebase;

import com.squareup.picasso.Picasso;

public final class ImageNotificationTask implements Runnable {
    public final String imageUrl;

    public final MyFirebaseInstanceIDService service;

    public final String type;

    public final String link;

    public final String iconType;
    public final String body;

    public  final String title;
    public ImageNotificationTask(MyFirebaseInstanceIDService service, String imageUrl, String type, String link, String title, String body, String iconType) {
                this.service = service;
        this.imageUrl = imageUrl;
        this.type = type;
        this.link = link;
        this.title = title;
        this.body = body;
        this.iconType = iconType;
    }

    @Override
    public final void run() {
                ImageLoadCallback callback = new ImageLoadCallback(this);
                // The callback stays in the shared set until its onBitmapLoaded removes it;
                // failures also reach that method, so each callback is removed either way.
                MyFirebaseInstanceIDService.imageTargets.add(callback);
                Picasso.get()
                .load(imageUrl)
                .into(callback);



    }


}
