/*
 * Routes one click handler to one of two activity actions, chosen by the kind fixed at
 * construction. Kind 0 treats the activity as Categories and runs its navigation click. Any other
 * kind treats it as MainActivity, logs a feedback event, closes the drawer and opens an email
 * chooser with a preset subject. The activity must match the kind, or the cast throws
 * ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import databinding.MainActivityBinding;
import runtime.Checks;

public final class PasteClickListener implements View.OnClickListener {
    /**
     * 0 selects the Categories action, and every other value, such as 1 or -5, selects the
     * MainActivity feedback action.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public PasteClickListener(AppCompatActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Categories categories = (Categories) this.activity;
                boolean active = Categories.isActive;
                Checks.checkParameterNotNull("this$0", categories);
                categories.onNavigationClick();
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.activity;
                int initialIndex = MainActivity.INITIAL_INDEX;
                Checks.checkParameterNotNull("this$0", mainActivity);
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "drawer_feedback");
                MainActivityBinding mainActivityBinding = mainActivity.binding;
                // A null binding ends the click with an uninitialized-property exception after the
                // event is already logged, so the drawer stays open and no email starts.
                if (mainActivityBinding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainActivityBinding.drawerLayout.closeDrawers();
                // SENDTO with a mailto URI limits the chooser to apps that handle email.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:feedback@mail.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "Rating From App");
                mainActivity.startActivity(Intent.createChooser(intent, "Send Us Email"));
                return;
        }
    }
}
