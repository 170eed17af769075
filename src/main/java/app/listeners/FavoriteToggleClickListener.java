/*
 * Routes one click by kind. Kind 0 toggles the favorite flag of the first selected file on an
 * InternalStorage screen, kind 1 opens the recycle bin from the main drawer, and any other kind
 * opens the apps list from the home screen. The toggle keeps the stored record, the star icon and
 * a toast in step: a path with no stored record is inserted as a favorite, a stored favorite is
 * cleared, and a stored non-favorite is marked. owner must match the type its kind casts to.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.AppsActivity;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;
import android.content.Intent;
import databinding.InternalStorageBinding;
import databinding.MainActivityBinding;
import fragments.HomeFragment;
import model.FileItem;

public final class FavoriteToggleClickListener implements View.OnClickListener {
    /**
     * 0 and 1 have their own cases; every other value takes the default HomeFragment branch.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final InternalStorage owner = (InternalStorage) this.owner;
                boolean searchActive = InternalStorage.isSearchActive;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Only the first selected file is toggled; with no selection, get(0) throws before
                // anything changes.
                Object sel = owner.getAdapter().getSelectedFiles().get(0);
                Intrinsics.checkNotNullExpressionValue(sel, "adapter.getSelectedFiles()[0]");
                FileItem selItem = (FileItem) sel;
                // The stored record for the path, not the adapter item, decides the branch and is
                // what gets written back.
                FileItem currentFav = owner.getDatabase().getFile(selItem.path);
                if (currentFav != null) {
                    // Already a favorite, so this click removes it; this path returns before the
                    // Added toast below.
                    if (currentFav.isFavorite) {
                        currentFav.isFavorite = false;
                        InternalStorageBinding binding2 = owner.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding2.ivFavorite.setImageResource(R.drawable.ic_favorite_blank);
                        Toast.makeText(owner, "Removed from Favorites!", Toast.LENGTH_SHORT).show();
                        // A record that is also recent stays stored with the favorite flag
                        // cleared. Otherwise the stored record is deleted.
                        if (currentFav.isRecent) {
                            owner.getDatabase().update(currentFav);
                            return;
                        } else {
                            owner.getDatabase().delete(currentFav);
                            return;
                        }
                    } else {
                        // Stored but not a favorite: the flag and a fresh date are set on the
                        // loaded record and written with update, then control falls through to the
                        // shared Added toast.
                        InternalStorageBinding binding3 = owner.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding3.ivFavorite.setImageResource(R.drawable.ic_favorite);
                        currentFav.isFavorite = true;
                        // favoriteDate holds epoch milliseconds.
                        currentFav.favoriteDate = System.currentTimeMillis();
                        owner.getDatabase().update(currentFav);
                    }
                } else {
                    InternalStorageBinding binding4 = owner.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.ivFavorite.setImageResource(R.drawable.ic_favorite);
                    // No stored record: the adapter's own item is flagged, dated and inserted as a
                    // new record.
                    selItem.isFavorite = true;
                    selItem.favoriteDate = System.currentTimeMillis();

                    owner.getDatabase().insert(selItem);
                }
                // Both adding paths reach this line, so the toast appears once whichever way the
                // favorite was set.
                Toast.makeText(owner, "Added to Favorites!", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "drawer_recycle_bin");
                MainActivityBinding binding2 = mainActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.drawerLayout.closeDrawers();
                mainActivity.startActivity(new Intent(mainActivity, RecycleBinActivity.class));
                return;
            }
            default: {
                final HomeFragment homeFragment = (HomeFragment) this.owner;
                int i = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.getLogger().logEvent("HomeFragment.Kt", "home_apps");
                Intent tempIntent = new Intent(homeFragment.getContext(), AppsActivity.class);
                // The "type" extra here is "app"; the other home tiles pass other values to their
                // target screens.
                tempIntent.putExtra("type", "app");
                homeFragment.startActivity(tempIntent);
            }
        }
    }

    public FavoriteToggleClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
