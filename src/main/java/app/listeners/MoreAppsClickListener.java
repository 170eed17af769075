/*
 * One listener class handles two clicks, chosen by kind. Kind 0 closes the given dialog. Any other
 * kind logs a drawer_more_app analytics event, closes the MainActivity drawer and then tries to
 * open the store page in whatever app handles a VIEW intent for that web address.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import androidx.appcompat.app.AppCompatDialog;
import databinding.MainActivityBinding;
import runtime.Checks;

/**
 * The type of target depends on kind. Kind 0 expects the dialog to dismiss, and any other kind
 * expects a MainActivity. A mismatched pair fails at the cast.
 */
public final class MoreAppsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;


    /**
     * Takes kind first and target second, the reverse order of
     * InternalStorageDetailsClickListener.
     */
    public MoreAppsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0: {
                // The cast is to AlertDialog, so another dialog type fails even though the
                // variable is an AppCompatDialog.
                AppCompatDialog alertDialog = (AlertDialog) target;
                boolean searchActive = InternalStorage.isSearchActive;
                Checks.checkParameterNotNull("$alertDialog", alertDialog);
                alertDialog.dismiss();
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) target;
                int initialIndex = MainActivity.INITIAL_INDEX;
                Checks.checkParameterNotNull("this$0", mainActivity);
                // The event is logged before the binding check, so it is recorded even when the
                // click then fails.
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "drawer_more_app");
                MainActivityBinding mainActivityBinding = mainActivity.binding;
                // A missing binding ends the click with an exception before analytics-free work
                // such as closing the drawer.
                if (mainActivityBinding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // closeDrawers closes every open drawer, not only the start one.
                mainActivityBinding.drawerLayout.closeDrawers();
                // If no app can handle the VIEW intent, the exception is swallowed. The drawer has
                // already closed and the click simply does nothing more.
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                } catch (ActivityNotFoundException unused) {
                }
                return;
            }
        }


    }
}
