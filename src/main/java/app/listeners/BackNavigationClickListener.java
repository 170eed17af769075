/*
 * Routes a click in RecycleBinActivity to the activity's own onBackPressed, so the view behaves
 * exactly like the system back key on that screen.
 */
package app.listeners;

import android.view.View;

import runtime.Checks;

import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

public final class BackNavigationClickListener implements View.OnClickListener {
    public final RecycleBinActivity activity;
    
    public BackNavigationClickListener(RecycleBinActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        RecycleBinActivity activity = this.activity;
        int i = RecycleBinActivity.INITIAL_VALUE;
        Checks.checkNotNullParameter("this$0", activity);
        activity.onBackPressed();
    }
}
