/*
 * Routes one click by kind. Kind 0 stops a running copy on a BaseClass screen, kind 1 opens the
 * internal storage listing from the main drawer, kind 2 stops a running recycle-bin restore, and
 * any other kind opens the main storage listing from the home screen. Both stop branches cancel
 * their job at once and post their follow-up runnable to the main looper one second later.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;
import databinding.MainActivityBinding;
import fragments.HomeFragment;

public final class ProgressCancelClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 have cases; any other value takes the HomeFragment branch.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final BaseClass owner = (BaseClass) this.owner;
                {
                    Job moveJob = owner.copyJob;
                    // Unlike restoreJob below, a null copyJob is allowed: nothing is cancelled,
                    // but MoveCompleteRunnable is still posted.
                    if (moveJob != null && moveJob.isActive()) {
                        Job moveJob2 = owner.copyJob;
                        Intrinsics.checkNotNull(moveJob2);
                        moveJob2.cancel((CancellationException) null);
                    }
                    // The runnable is posted to the main looper with a 1000 ms delay, so it runs
                    // on the UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new MoveCompleteRunnable(owner)
, 1000);
                    return;
                }
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "main_internal_storage");
                // Here the activity is started before the drawer closes, so an unset binding
                // throws only after the launch.
                Intent mainIntent = new Intent(mainActivity, InternalStorage.class);
                mainIntent.putExtra("type", "internal");
                mainActivity.startActivity(mainIntent);
                MainActivityBinding binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.drawerLayout.closeDrawers();
                return;
            }
            case 2: {
                final RecycleBinActivity recycleBin = (RecycleBinActivity) this.owner;
                int i = RecycleBinActivity.SAVED_INDEX;
                Intrinsics.checkNotNullParameter(recycleBin, "this$0");
                {
                    // An unset restoreJob throws here and nothing is scheduled; a job that is set
                    // but already finished is left alone, and the refresh still runs after one
                    // second.
                    Job backgroundJob = recycleBin.restoreJob;
                    if (backgroundJob == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("jobRestore");
                        throw null;
                    }
                    if (backgroundJob.isActive()) {
                        Job backgroundJob2 = recycleBin.restoreJob;
                        if (backgroundJob2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("jobRestore");
                            throw null;
                        }
                        backgroundJob2.cancel((CancellationException) null);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new RecycleBinCancelRunnable(recycleBin), 1000);
                    return;
                }
            }
            default: {
                final HomeFragment homeFragment = (HomeFragment) this.owner;
                int i = HomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.getLogger().logEvent("HomeFragment.Kt", "home_main_storage");
                Intent tempIntent = new Intent(homeFragment.getContext(), InternalStorage.class);
                // The same "internal" extra as kind 1, sent from the home screen instead of the
                // drawer.
                tempIntent.putExtra("type", "internal");
                homeFragment.startActivity(tempIntent);
            }
        }
    }

    public ProgressCancelClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
