/*
 * Routes one click by kind. Kind 0 backs out of an InternalStorage screen, kind 1 opens the
 * downloads listing from the main drawer, kind 2 stops a running recycle-bin restore, and any
 * other kind opens the APK category from the home screen. The restore branch cancels restoreJob at
 * once but puts off the list refresh, the dialog close and the toast by one second, through
 * RecycleBinCancelRunnable on the main looper.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;
import databinding.MainActivityBinding;
import fragments.HomeFragment;

public final class NavActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch: 0, 1 and 2 have cases, and any other value takes the default.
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
                owner.onBackPressed();
                return;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "drawer_downloads");
                MainActivityBinding binding2 = mainActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.drawerLayout.closeDrawers();
                // InternalStorage is reused for downloads; the "download" extra picks the listing,
                // as "internal" does in ProgressCancelClickListener.
                Intent mainIntent = new Intent(mainActivity, InternalStorage.class);
                mainIntent.putExtra("type", "download");
                mainActivity.startActivity(mainIntent);
                return;
            }
            case 2: {
                final RecycleBinActivity recycleBin = (RecycleBinActivity) this.owner;
                int i = RecycleBinActivity.SAVED_INDEX;
                Intrinsics.checkNotNullParameter(recycleBin, "this$0");
                {
                    // An unset restoreJob throws here, so no refresh is scheduled and this click
                    // does not cancel the dialog.
                    Job backgroundJob = recycleBin.restoreJob;
                    if (backgroundJob == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("jobRestore");
                        throw null;
                    }
                    // The restore job is cancelled only when its isActive() check passes. The delayed
                    // refresh is posted either way.
                    if (backgroundJob.isActive()) {
                        Job backgroundJob2 = recycleBin.restoreJob;
                        if (backgroundJob2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("jobRestore");
                            throw null;
                        }
                        // A null cause cancels the job with the default CancellationException.
                        backgroundJob2.cancel((CancellationException) null);
                    }
                    // Example: a click at time T cancels the job at once, and refreshList, the
                    // dialog cancel and the Cancelled toast run on the main looper at T plus 1000
                    // ms, whether or not the job was still active.
                    new Handler(Looper.getMainLooper()).postDelayed(new RecycleBinCancelRunnable(recycleBin), 1000);
                    return;
                }
            }
            default: {
                final HomeFragment homeFragment = (HomeFragment) this.owner;
                int i = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.getLogger().logEvent("HomeFragment.Kt", "home_apks");
                Intent tempIntent = new Intent(homeFragment.getContext(), Categories.class);
                tempIntent.putExtra("type", "apk");
                homeFragment.startActivity(tempIntent);
            }
        }
    }

    public NavActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
