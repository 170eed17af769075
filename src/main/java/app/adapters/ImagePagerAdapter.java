/*
 * Pages through a list of FileItem entries in a RecyclerView pager, loading each entry's path into
 * a zoomable PhotoView with Glide. The adapter holds the host activity, the toolbar and two shared
 * layouts, so the listeners it creates (FullscreenTapListener, VideoOpenClickListener,
 * ShortcutClickListener) reach that UI through it. context is captured from the parent in
 * onCreateViewHolder and read by onBindViewHolder and VideoOpenClickListener, so it must be set
 * before either runs. A fileType of 3 shows a still image without a play icon; 1 shows a frame
 * with a play icon.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ShortcutClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.manager.fileexplorer.filemanager.R;

import model.FileItem;
import runtime.Checks;

import java.util.ArrayList;

public final class ImagePagerAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public Toolbar toolbar;
    public ConstraintLayout footerLayout;
    public ConstraintLayout bottomLayout;
    /**
     * The caller's list is kept, not copied, so any later change to it must be followed by the
     * usual notify calls.
     */
    public final ArrayList<FileItem> files;
    /**
     * Null until the first onCreateViewHolder call, then replaced with the parent's context on
     * each later call.
     */
    public Context context;

    public ImagePagerAdapter(ArrayList<FileItem> files, Toolbar toolbar, ConstraintLayout bottomLayout, ConstraintLayout footerLayout, Activity activity) {
        Checks.checkNotNullParameter("activity", activity);
        this.files = files;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    /**
     * Images and videos get holders of their own, so the tap listeners of one kind of page never
     * stay on a reused holder of the other kind.
     */
    @Override
    public final int getItemViewType(int position) {
        return this.files.get(position).fileType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Checks.checkNotNullParameter("parent", parent);
        Context context = parent.getContext();
        Checks.checkNotNullExpressionValue("parent.context", context);
        this.context = context;
        // Every view type inflates the same item_view_pager layout; only the binding differs by
        // type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
        Checks.checkNotNullExpressionValue("view", v);
        return new ImageViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        Object obj = this.files.get(position);
        Checks.checkNotNullExpressionValue("files[position]", obj);
        FileItem fileItem = (FileItem) obj;
        int type = fileItem.fileType;
        if (type == 3) {
            // footerLayout and bottomLayout are shared by all pages, not owned by this holder, and a
            // neighbouring page may be bound while another is shown: the page-change callback of
            // ImageViewActivity sets their visibility for the shown page.
            holder.playIcon.setVisibility(View.GONE);
            // Binding only happens on holders that onCreateViewHolder made, so context is already
            // set on this path.
            Context context = this.context;
            if (context == null) {
                Checks.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(context);

            // Glide loads the path asynchronously; when a recycled holder is bound again, into()
            // on the same view replaces the earlier request, so an old image does not land on the
            // new page.
            manager.asBitmap().load(fileItem.path).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter().into(holder.photoView);
            holder.photoView.setOnClickListener(new ShortcutClickListener(3, this));

        } else if (type == 1) {
            // Only type 1 pages get the single-tap fullscreen toggle.
            holder.photoView.setOnDoubleTapListener(new FullscreenTapListener(this));
            holder.playIcon.setVisibility(View.VISIBLE);
            Context context2 = this.context;
            if (context2 == null) {
                Checks.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            com.bumptech.glide.RequestManager manager2 = com.bumptech.glide.Glide.with(context2);
            manager2.asBitmap().load(fileItem.path).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter().into(holder.photoView);

        }
        // Set for every type; on type 3 the icon is hidden and cannot be tapped. Each bind makes a
        // new listener holding this position's item, replacing the one left from the holder's
        // earlier use.
        holder.playIcon.setOnClickListener(new VideoOpenClickListener(this, fileItem));
    }

    /**
     * Looks up both child views once, when the holder is created, so binding does no view
     * searches.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;
        public final ImageView playIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.photoView);
            Checks.checkNotNullExpressionValue("itemView.findViewById(R.id.photoView)", findViewById);
            this.photoView = (PhotoView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ic_play);
            Checks.checkNotNullExpressionValue("itemView.findViewById(R.id.ic_play)", findViewById2);
            this.playIcon = (ImageView) findViewById2;

        }
    }

}
