package app.listeners;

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

/**
 * kind picks the branch and owner must match it: 0 InternalStorage, 1 MainActivity, 2
 * RecycleBinActivity, any other value HomeFragment.
 */
public final class NavActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final InternalStorage owner = (InternalStorage) this.owner;
                boolean searchActive = InternalStorage.isSearchActive;
                wc.e_2.d("this$0", owner);
                owner.onBackPressed();
                return;
            }
            case 1: {
                final MainActivity owner2 = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                wc.e_2.d("this$0", owner2);
                owner2.getAnalytics().logEvent("MainActivity.Kt", "drawer_downloads");
                MainActivityBinding binding2 = owner2.binding;
                if (binding2 == null) {
                    wc.e_2.g("binding");
                    throw null;
                }
                // A null binding throws here, before the downloads screen is launched.
                binding2.drawerLayout.c();
                Intent mainIntent = new Intent(owner2, InternalStorage.class);
                mainIntent.putExtra("type", "download");
                owner2.startActivity(mainIntent);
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
                    // The restore job is cancelled only when its a() check passes. The delayed
                    // refresh is posted either way.
                    if (backgroundJob.a()) {
                        dd.r0_2 backgroundJob2 = owner3.restoreJob;
                        if (backgroundJob2 == null) {
                            wc.e_2.g("jobRestore");
                            throw null;
                        }
                        backgroundJob2.W(null);
                    }
                    // One second later on the main thread, the runnable refreshes the list and
                    // cancels alertDialog. alertDialog must still be set then, or the runnable
                    // throws.
                    new Handler(Looper.getMainLooper()).postDelayed(new RecycleBinCancelRunnable(owner3), 1000);
                    return;
                }
            }
            default: {
                final HomeFragment owner4 = (HomeFragment) this.owner;
                int i = HomeFragment.DEFAULT_INDEX;
                wc.e_2.d("this$0", owner4);
                owner4.getLogger().logEvent("HomeFragment.Kt", "home_apks");
                Intent tempIntent = new Intent(owner4.i(), Categories.class);
                tempIntent.putExtra("type", "apk");
                owner4.V(tempIntent);
            }
        }
    }

    public NavActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
