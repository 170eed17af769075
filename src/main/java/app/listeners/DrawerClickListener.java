/*
 * One click handler reused for three screens, selected by type, with obj cast to the matching
 * owner. With 0 it closes the MainActivity drawer, logs an event and opens InternalStorage with
 * type internal. With 1 it cancels the RecycleBinActivity delete job if active and schedules
 * RecycleBinBackCancelRunnable one second later. Any other type logs from HomeFragment and opens
 * Categories for audio.
 */
package app.listeners;

import java.util.concurrent.CancellationException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import fragments.HomeFragment;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

public final class DrawerClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Owner of the click, typed Object because its class depends on type; a mismatch throws
     * ClassCastException.
     */
    public final Object obj;

    public DrawerClickListener(int type,Object obj){
        this.type = type;
        this.obj = obj;
    }
    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.binding.drawerLayout.closeDrawers();
                mainActivity.getAnalytics().logEvent("MainActivity.Kt",
                        "drawer_internal_storage");
                Intent internalStorageIntent = new Intent(mainActivity, InternalStorage.class);
                internalStorageIntent.putExtra("type", "internal");
                mainActivity.startActivity(internalStorageIntent);
                break;
            case 1:
                RecycleBinActivity recycleBinActivity = (RecycleBinActivity) obj;
                if (recycleBinActivity.deleteJob.isActive()) {
                    // A null cause cancels with the default CancellationException; the isActive
                    // check skips jobs already finished.
                    recycleBinActivity.deleteJob.cancel((CancellationException) null);
                }

                Handler h = new Handler(Looper.getMainLooper());
                // The runnable runs on the main thread 1000 ms after cancellation has been
                // requested.
                h.postDelayed(new RecycleBinBackCancelRunnable(recycleBinActivity), 1000L);
                break;
            default :
                HomeFragment homeFragment = (HomeFragment) obj;
                homeFragment.getLogger().logEvent("HomeFragment.Kt",
                        "home_audio");
                Intent audioIntent = new Intent(homeFragment.getContext(), Categories.class);
                // Same "type" extra key as the internal storage intent, here with value audio.
                audioIntent.putExtra("type", "audio");
                homeFragment.startActivity(audioIntent);
        }

    }
}
