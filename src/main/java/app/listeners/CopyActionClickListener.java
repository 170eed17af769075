/*
 * Routes one click to one of four actions, chosen by kind and run against owner; owner must be of
 * the type that its kind casts to, or the cast throws ClassCastException. Kind 0 backs out of a
 * Categories screen. Kind 1 records the InternalStorage adapter's selection as a pending copy in
 * the shared SelectionState fields and shows the paste bar. Kind 2 opens the privacy policy page
 * from the main drawer, and any other kind opens the recycle bin from the home screen.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;
import databinding.InternalStorageBinding;
import databinding.MainActivityBinding;
import fragments.HomeFragment;
import app.state.SelectionState;

public final class CopyActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value,
     * negatives included, takes the default HomeFragment branch.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final Categories owner = (Categories) this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                boolean searchActive = Categories.isSearchActive;
                owner.onBackPressed();
                return;
            }
            case 1: {
                final InternalStorage storage = (InternalStorage) this.owner;
                boolean searchActive2 = InternalStorage.isSearchActive;
                Intrinsics.checkNotNullParameter(storage, "this$0");
                // The list object held before is emptied in place, then the field is pointed at
                // the adapter's current selection list.
                SelectionState.selectedFiles.clear();
                SelectionState.selectedFiles = storage.getAdapter().getSelectedFiles();
                SelectionState.operation = "copy";
                SelectionState.isCopying = true;
                SelectionState.state = 3;
                SelectionState.source = "internal";
                // Position -1 marks this as a copy; the cut branch in ShortcutClickListener stores
                // the storage screen's position instead.
                SelectionState.position = -1;
                InternalStorageBinding binding2 = storage.binding;
                // binding is null until the screen sets it; the helper throws
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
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
                // source was set to "internal" a few lines above, so on this path the paste
                // control is enabled.
                binding3.clPasteCopy.setEnabled(Intrinsics.areEqual("internal", SelectionState.source));
                // The back press comes last, after SelectionState and the paste bar have been
                // updated.
                storage.onBackPressed();
                return;
            }
            case 2: {
                final MainActivity mainActivity = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "drawer_privacy_policy");
                MainActivityBinding binding4 = mainActivity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding4.drawerLayout.closeDrawers();
                // If no app handles the VIEW intent, startActivity throws
                // ActivityNotFoundException, which is swallowed; by then the drawer is closed and
                // the event is logged.
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/privacy-policy")));
                    return;
                } catch (ActivityNotFoundException ignored) {
                    return;
                }
            }
            default: {
                final HomeFragment homeFragment = (HomeFragment) this.owner;
                int i = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.getLogger().logEvent("HomeFragment.Kt", "home_recycle_bin");
                // The context for this intent comes from requireContext(), while the sibling HomeFragment
                // branches use getContext().
                homeFragment.startActivity(new Intent(homeFragment.requireContext(), RecycleBinActivity.class));
            }
        }
    }

    public CopyActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
