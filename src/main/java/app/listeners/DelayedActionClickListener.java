/*
 * Handles clicks for two different hosts. Type 0 stops a running copy job on a BaseClass host and,
 * one second later on the main thread, runs MoveCompleteRunnable for it. Any other type logs a
 * home_images event from a HomeFragment and opens Categories with the extra type set to photo.
 * target is typed Object so either host fits, and each branch casts it.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.Categories;

import fragments.HomeFragment;
import runtime.Checks;

// Shared click listener; type selects which screen's action runs.
public final class DelayedActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DelayedActionClickListener(int type, Object object) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Type 0 expects a BaseClass target and every other type a HomeFragment, so a
                // mismatched pair throws ClassCastException on click.
                BaseClass host = (BaseClass) this.target;

                Checks.checkParameterNotNull("this$0", host);
                Job job = host.copyJob;
                // Only an active job is cancelled; a null or finished job is left alone, and the
                // delayed runnable is posted either way.
                if (job != null && job.isActive()) {
                    Job activeJob = host.copyJob;
                    Checks.checkNotNull(activeJob);
                    // A null cause makes the job use a default CancellationException.
                    activeJob.cancel((CancellationException) null);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new MoveCompleteRunnable(host), 1000);
                return;
            }
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                int defaultIndex = HomeFragment.DEFAULT_INDEX;
                Checks.checkParameterNotNull("this$0", homeFragment);
                homeFragment.getLogger().logEvent("HomeFragment.Kt", "home_images");
                Intent intent = new Intent(homeFragment.getContext(), (Class<?>) Categories.class);
                intent.putExtra("type", "photo");
                homeFragment.startActivity(intent);
                return;
        }
    }
}
