/*
 * Routes one click by kind. Kind 0 dismisses a dialog, and kind 1 records the InternalStorage
 * selection as a pending cut in the shared SelectionState fields. Kind 2 answers the drawer's
 * language item with a Coming Soon toast, kind 3 toggles full-screen viewing for an image pager,
 * and any other kind opens the downloads listing from the home screen. owner must be of the type
 * that its kind casts to.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import databinding.InternalStorageBinding;
import databinding.MainActivityBinding;
import fragments.HomeFragment;
import app.state.SelectionState;
import app.adapters.ImagePagerAdapter;

public final class ShortcutClickListener implements View.OnClickListener {
    /**
     * 0 to 3 have cases; any other value takes the HomeFragment branch.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final androidx.appcompat.app.AppCompatDialog owner = (androidx.appcompat.app.AlertDialog) this.owner;
                boolean searchActive = Categories.isSearchActive;
                // A null owner is allowed here and the click then does nothing, unlike the other
                // branches, which throw on null.
                if (owner != null) {
                    owner.dismiss();
                }
                return;
            }
            case 1: {
                final InternalStorage storage = (InternalStorage) this.owner;
                boolean searchActive2 = InternalStorage.isSearchActive;
                Intrinsics.checkNotNullParameter(storage, "this$0");
                SelectionState.selectedFiles.clear();
                SelectionState.selectedFiles = storage.getAdapter().getSelectedFiles();
                SelectionState.operation = "cut";
                SelectionState.isCopying = true;
                SelectionState.state = 3;
                SelectionState.source = "internal";
                // Keeping the screen's position, where the copy branch stores -1, sets a cut apart
                // from a copy, together with the operation string.
                SelectionState.position = storage.position;
                InternalStorageBinding binding2 = storage.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.clCopyInternal.setVisibility(View.VISIBLE);
                InternalStorageBinding binding3 = storage.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // source is "internal" from a few lines above, so the paste control comes out
                // enabled.
                binding3.clPasteCopy.setEnabled(Intrinsics.areEqual("internal", SelectionState.source));
                storage.onBackPressed();
                return;
            }
            case 2: {
                final MainActivity mainActivity = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "drawer_language");
                MainActivityBinding binding4 = mainActivity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding4.drawerLayout.closeDrawers();
                Toast.makeText(mainActivity, "Coming Soon!", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                final ImagePagerAdapter adapter = (ImagePagerAdapter) this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The toolbar's visibility is the only state read: visible means the chrome is
                // showing, and this click hides it.
                if (adapter.toolbar.getVisibility() == View.VISIBLE) {
                    // The fade starts, but the toolbar and bottom bar are set GONE at once,
                    // without waiting for the fade to end.
                    adapter.toolbar.animate().alpha(0.0f);
                    adapter.toolbar.setVisibility(View.GONE);
                    adapter.bottomLayout.setVisibility(View.GONE);
                    // The full-screen flag hides the status bar, and the decor flag hides the
                    // navigation bar.
                    adapter.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    return;
                }
                // Showing runs in reverse: alpha back to 1, decor flags reset to 0, the
                // full-screen flag cleared, and both bars made visible.
                adapter.toolbar.animate().alpha(1.0f);
                adapter.activity.getWindow().getDecorView().setSystemUiVisibility(0);
                adapter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                adapter.toolbar.setVisibility(View.VISIBLE);
                adapter.bottomLayout.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                final HomeFragment homeFragment = (HomeFragment) this.owner;
                int i = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.getLogger().logEvent("HomeFragment.Kt", "home_downloads");
                Intent receivedIntent = new Intent(homeFragment.getContext(), InternalStorage.class);
                receivedIntent.putExtra("type", "download");
                homeFragment.startActivity(receivedIntent);
            }
        }
    }

    public ShortcutClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
