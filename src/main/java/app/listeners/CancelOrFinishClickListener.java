/*
 * A click either stops InternalStorage's recycleBinJob or ends RecycleBinActivity. For kind 0 it
 * stops the job and, one second later, hands the activity to a DeleteResultRunnable on the main
 * thread; any other kind just finishes RecycleBinActivity. The listener keeps no state beyond kind
 * and host.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import runtime.Checks;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

// Cancels the running job in InternalStorage, or closes RecycleBinActivity; kind selects the action.
public final class CancelOrFinishClickListener implements View.OnClickListener {
    
    public final int kind;
    public final BaseClass host;
    
    /**
     * host must be an InternalStorage when kind is 0 and a RecycleBinActivity for every other
     * kind, or the cast in onClick throws ClassCastException.
     */
    public CancelOrFinishClickListener(BaseClass host, int kind) {
        this.kind = kind;
        this.host = host;
    }
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // It's Only Used In Internal Storage Activity
                InternalStorage self = (InternalStorage) host;
                boolean searchActive = InternalStorage.isSearchActive;
                Checks.checkNotNullParameter("this$0", self);
                Job job = self.recycleBinJob;
                // recycleBinJob may be null or already finished, and then nothing is cancelled.
                if (job != null && job.isActive()) {
                    Job moveJob = self.recycleBinJob;
                    Checks.checkNotNull(moveJob);
                    moveJob.cancel(null);
                }
                // The runnable is posted to the main looper 1000 ms after the click, whether or
                // not a job was actually cancelled.
                new Handler(Looper.getMainLooper()).postDelayed(new DeleteResultRunnable(self), 1000L);
                return;
            }
            default: {
                RecycleBinActivity self = (RecycleBinActivity) host;
                int i = RecycleBinActivity.INITIAL_VALUE;
                Checks.checkNotNullParameter("this$0", self);
                self.finish();
                return;
            }
        }
    }
}
