/*
 * Opens the privacy policy page from PrivacyActivity through whatever app handles a VIEW intent
 * for its web address.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import runtime.Checks;

import com.manager.fileexplorer.filemanager.activities.PrivacyActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;
    
    public PrivacyPolicyClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        PrivacyActivity activity = this.activity;
        int i = PrivacyActivity.INITIAL_VALUE;
        Checks.checkNotNullParameter("this$0", activity);
        try {
            // Only ActivityNotFoundException is caught, which leaves the click without effect; any
            // other exception still propagates.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy")));
        } catch (ActivityNotFoundException ignored) {
            // No app can open the link
        }
    }
}
