/*
 * Serves two screens, chosen by kind. Kind 0 toggles the favorite flag of a selected file in
 * Categories, and any other kind shares the image currently shown in ImageViewActivity's pager.
 * The host must be the matching activity type or the cast throws ClassCastException. Favorites
 * live in the database: an existing record is updated or deleted, and a file with no record is
 * inserted.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;

import java.io.File;

import model.FileItem;

public final class FavoriteOrShareClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseClass host;

    public FavoriteOrShareClickListener(BaseClass host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            Categories categories = (Categories) this.host;
            // Only the first selected file is used.
            FileItem selected = (FileItem) categories.getAdapter().getSelectedFiles().get(0);
            // The record is looked up by path; null means the file was never stored, so it is
            // inserted below.
            FileItem stored = categories.getDatabase().getFile(selected.path);
            if (stored != null) {
                // Already a favorite: the flag is cleared and the row updated or deleted, and both
                // paths return so the "Added" toast is skipped.
                if (stored.isFavorite) {
                    stored.isFavorite = false;
                    categories.binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_blank);
                    Toast.makeText(categories, "Removed from Favorites!", Toast.LENGTH_SHORT).show();
                    // A record still needed for other purposes is updated instead of removed
                    boolean keepInDatabase = stored.isRecent;
                    if (keepInDatabase) {
                        categories.getDatabase().update(stored);
                        return;
                    }
                    categories.getDatabase().delete(stored);
                    return;
                }
                // Existing record that is not a favorite: it is marked with the current time and
                // updated in place rather than inserted again.
                categories.binding.favoriteIcon.setImageResource(R.drawable.ic_favorite);
                stored.isFavorite = true;
                stored.favoriteDate = System.currentTimeMillis();
                categories.getDatabase().update(stored);
            } else {
                categories.binding.favoriteIcon.setImageResource(R.drawable.ic_favorite);
                selected.isFavorite = true;
                selected.favoriteDate = System.currentTimeMillis();
                categories.getDatabase().insert(selected);
            }
            Toast.makeText(categories, "Added to Favorites!", Toast.LENGTH_SHORT).show();
        } else {
            ImageViewActivity imageViewActivity = (ImageViewActivity) this.host;
            // getCurrentItem is the pager index and is used directly as the index into files.
            FileItem current = imageViewActivity.files.get(imageViewActivity.binding.viewpager.getCurrentItem());
            imageViewActivity.shareFile(new File(current.path));
        }
    }
}
