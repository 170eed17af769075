package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;
import databinding.MainActivityBinding;
import fragments.HomeFragment;

/**
 * One handler type shared by four screens. kind picks the branch and owner must match it: 0
 * BaseClass, 1 MainActivity, 2 RecycleBinActivity, any other value HomeFragment. A mismatched pair
 * fails with ClassCastException on click.
 */
public final class ProgressCancelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final BaseClass owner = (BaseClass) this.owner;
                {
                    dd.m0_2 moveJob = owner.moveJob;
                    // A null job skips cancellation, but the delayed follow-up is still posted.
                    if (moveJob != null && moveJob.a()) {
                        dd.m0_2 moveJob2 = owner.moveJob;
                        wc.e_2.b(moveJob2);
                        moveJob2.W(null);
                    }
                    // The follow-up runs on the main thread one second later, whether or not a job
                    // was cancelled.
                    new Handler(Looper.getMainLooper()).postDelayed(new tasks.DelayedActionRunnable(1, owner), 1000);
                    return;
                }
            }
            case 1: {
                final MainActivity owner2 = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                wc.e_2.d("this$0", owner2);
                owner2.getAnalytics().logEvent("MainActivity.Kt", "main_internal_storage");
                Intent mainIntent = new Intent(owner2, InternalStorage.class);
                mainIntent.putExtra("type", "internal");
                owner2.startActivity(mainIntent);
                MainActivityBinding binding = owner2.binding;
                // The activity is already started when this check runs, so a null binding throws
                // after the launch.
                if (binding == null) {
                    wc.e_2.g("binding");
                    throw null;
                }
                binding.drawerLayout.c();
                return;
            }
            case 2: {
                final RecycleBinActivity owner3 = (RecycleBinActivity) this.owner;
                int i = RecycleBinActivity.SAVED_INDEX;
                wc.e_2.d("this$0", owner3);
                {
                    dd.a_2 backgroundJob = owner3.restoreJob;
                    if (backgroundJob == null) {
                        wc.e_2.g("jobRestore");
                        throw null;
                    }
                    // restoreJob is null-checked on both reads. If either is null the click throws
                    // before the delayed refresh is posted.
                    if (backgroundJob.a()) {
                        dd.r0_2 backgroundJob2 = owner3.restoreJob;
                        if (backgroundJob2 == null) {
                            wc.e_2.g("jobRestore");
                            throw null;
                        }
                        backgroundJob2.W(null);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new runnables.RefreshFileListRunnable(2, owner3), 1000);
                    return;
                }
            }
            default: {
                final HomeFragment owner4 = (HomeFragment) this.owner;
                int i = HomeFragment.DEFAULT_INDEX;
                wc.e_2.d("this$0", owner4);
                owner4.getLogger().logEvent("HomeFragment.Kt", "home_main_storage");
                Intent tempIntent = new Intent(owner4.i(), InternalStorage.class);
                tempIntent.putExtra("type", "internal");
                owner4.V(tempIntent);
            }
        }
    }

    public ProgressCancelClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
