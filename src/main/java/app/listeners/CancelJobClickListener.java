/*
 * With kind 0, a click cancels a Categories screen's size job if it is still active, goes back and
 * dismisses the dialog held in payload. Any other kind passes the AppInfo in payload to the
 * listener of the AppsAdapter in owner as an open request. owner and payload are untyped and cast
 * per kind, so the caller must pair kind with matching objects or a ClassCastException follows.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.Categories;

import java.util.concurrent.CancellationException;

import app.adapters.AppsAdapter;
import runtime.Checks;
import models.AppInfo;

public final class CancelJobClickListener implements View.OnClickListener {
    /**
     * 0 selects the cancel-and-go-back path; every other value selects the open-app path.
     */
    public final int kind;
    public final Object payload;
    public final Object owner;

    public CancelJobClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // These casts hold only if the constructor got a Categories owner and an
                // AlertDialog payload.
                Categories categories = (Categories) (this.owner);
                AlertDialog alertDialog1 = (AlertDialog) (this.payload);
                boolean bool = Categories.isSearchActive;
                Checks.checkParameterIsNotNull("this$0", categories);
                Job jobCalculateFiles = categories.sizeJob;
                // sizeJob must be assigned before this click; a null value is reported as an
                // uninitialized property.
                if (jobCalculateFiles == null) {
                    Checks.throwUninitializedPropertyAccessException("jobCalculateFiles");
                    throw null;
                }
                // Only an active job is cancelled; a finished or cancelled job is left as is, and
                // the screen still goes back.
                if (jobCalculateFiles.isActive()) {
                    Job cancellableJob = categories.sizeJob;
                    if (cancellableJob == null) {
                        Checks.throwUninitializedPropertyAccessException("jobCalculateFiles");
                        throw null;
                    }
                    cancellableJob.cancel((CancellationException) null);
                }
                categories.onBackPressed();
                alertDialog1.dismiss();
                break;
            }

            default: {
                final AppsAdapter adapter = (AppsAdapter) (this.owner);
                AppInfo app = (AppInfo) (this.payload);
                Checks.checkParameterIsNotNull("this$0", adapter);
                Checks.checkParameterIsNotNull("$app", app);
                // Opening is left to the adapter's listener, which receives the app from payload.
                adapter.listener.onOpenClick(app);
            }
        }

    }
}
