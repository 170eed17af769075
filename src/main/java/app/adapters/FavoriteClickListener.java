/*
 * Handles a tap on a favorite row's heart icon. It switches the icon to the blank drawable at
 * once, then posts RemoveFavoriteTask to the main looper, which updates the store and drops the
 * row.
 */
package app.adapters;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import model.FileItem;

import com.manager.fileexplorer.filemanager.R;

import java.io.File;

public final class FavoriteClickListener implements View.OnClickListener {
    public final FilesAdapter.FileViewHolder holder;
    public final FilesAdapter adapter;
    public final File file;
    public final FileItem fileItem;

    public FavoriteClickListener(FilesAdapter.FileViewHolder holder, FilesAdapter adapter, FileItem fileItem, File file) {
        this.holder = holder;
        this.adapter = adapter;
        this.file = file;
        this.fileItem = fileItem;
    }

    @Override
    public final void onClick(View view) {
        // The icon changes before the delayed removal so the tap gets immediate feedback.
        holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_blank);
        // removes the item from the favorites after 200 ms
        new Handler(Looper.getMainLooper()).postDelayed(new RemoveFavoriteTask(holder, adapter, fileItem, file), 200L);
    }
}
