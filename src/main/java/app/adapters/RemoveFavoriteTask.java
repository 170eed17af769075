/*
 * Runs on the main thread after a favorite tap. It looks up the stored entry for the file's path.
 * If the entry is also recent it clears the favorite flag and updates it, otherwise it deletes it.
 * It then removes the item from the adapter and notifies the removal.
 */
package app.adapters;

import app.database.FileViewModel;
import model.FileItem;

import java.io.File;

public final class RemoveFavoriteTask implements Runnable {
    public final FilesAdapter.FileViewHolder holder;
    public final FilesAdapter adapter;
    public final File file;
    public final FileItem fileItem;

    public RemoveFavoriteTask(FilesAdapter.FileViewHolder holder, FilesAdapter adapter, FileItem fileItem, File file) {
        this.holder = holder;
        this.adapter = adapter;
        this.file = file;
        this.fileItem = fileItem;
    }

    @Override
    public final void run() {
        FileViewModel store = adapter.favoriteStore;
        FileItem storedItem;
        if (store != null) {
            String path = file.getPath();
            storedItem = store.getFile(path);
        } else {
            storedItem = null;
        }
        // With no store, or no stored entry, nothing changes and the row stays on screen with the
        // blank icon.
        if (storedItem != null) {
            // an entry still needed elsewhere is only unmarked, otherwise it is deleted
            if (storedItem.isRecent) {
                storedItem.isFavorite = false;
                FileViewModel currentStore = adapter.favoriteStore;
                if (currentStore != null) {
                    currentStore.update(storedItem);
                }
            } else {
                FileViewModel currentStore = adapter.favoriteStore;
                if (currentStore != null) {
                    currentStore.delete(storedItem);
                }
            }
            adapter.files.remove(fileItem);
            // The position is still the row's old place because the adapter has not been notified
            // of the removal yet.
            int position = holder.getAdapterPosition();
            adapter.notifyItemRemoved(position);
        }
    }
}
