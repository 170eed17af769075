/*
 * Opens VideoViewActivity for one FileItem when its play icon is tapped. ImagePagerAdapter creates
 * one instance on each bind, pairing itself with the bound item. onClick reads the adapter's
 * context at click time rather than at construction, then passes the item to the new activity.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.VideoViewActivity;

import model.FileItem;
import runtime.Checks;

public final class VideoOpenClickListener implements View.OnClickListener {
    public final ImagePagerAdapter adapter;
    public final FileItem fileItem;

    public VideoOpenClickListener(ImagePagerAdapter adapter, FileItem fileItem) {
        this.adapter = adapter;
        this.fileItem = fileItem;
    }

    @Override
    public final void onClick(View v) {
        ImagePagerAdapter imagePagerAdapter = this.adapter;
        FileItem fileItem = this.fileItem;
        Checks.checkNotNullParameter("this$0", imagePagerAdapter);
        Checks.checkNotNullParameter("$curFile", fileItem);
        // The adapter's context stays null until onCreateViewHolder has created a holder. A null context raises the
        // uninitialized-property error instead of starting the activity.
        Context context = imagePagerAdapter.context;
        if (context == null) {
            Checks.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Intent intent = new Intent(context, VideoViewActivity.class);
        // The receiving activity must read the item back under this same key; putExtra accepts a
        // FileItem only because it is Parcelable or Serializable.
        intent.putExtra("fileItem", fileItem);
        Context context2 = imagePagerAdapter.context;
        if (context2 == null) {
            Checks.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // No new-task flag is added, so this relies on the pager's parent context being an
        // Activity.
        context2.startActivity(intent);
    }
}
