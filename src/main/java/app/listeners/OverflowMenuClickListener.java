/*
 * The kind passed in decides how a click on an AppCompatActivity owner is handled. With kind 0 the
 * owner is an InternalStorage screen. The click opens a popup of the more menu, anchored at the
 * clicked view, and a MoreMenuItemListener bound to that screen receives its item clicks. Any
 * other kind treats the owner as a MainActivity. It logs an analytics event, closes the drawer and
 * starts InAppActivity with a "from" extra of "main".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.InAppActivity;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import runtime.Checks;
import databinding.MainActivityBinding;
import menus.MoreMenuItemListener;

public final class OverflowMenuClickListener implements View.OnClickListener {
    /**
     * 0 selects the popup menu; every other value selects the InAppActivity path.
     */
    public final int kind;
    public final AppCompatActivity owner;

    public OverflowMenuClickListener(AppCompatActivity baseActivity,
                                     int kind) {
        this.kind = kind;
        owner = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Throws ClassCastException unless the owner passed with kind 0 is an
                // InternalStorage.
                final InternalStorage storage = (InternalStorage) (this.owner);
                boolean bool = InternalStorage.isSearchActive;
                Checks.checkParameterIsNotNull("this$0", storage);
                // Anchoring to the clicked view makes the popup appear beside that view.
                PopupMenu popUpMore = new PopupMenu(view.getContext(), view);
                popUpMore.getMenuInflater().inflate(R.menu.more_menu, popUpMore.getMenu());
                popUpMore.setOnMenuItemClickListener(new MoreMenuItemListener(storage));
                // Throws IllegalStateException when the popup has no anchor
                popUpMore.show();
                break;
            }

            default: {
                MainActivity activity = (MainActivity) (this.owner);
                int i2 = MainActivity.INITIAL_INDEX;
                Checks.checkParameterIsNotNull("this$0", activity);
                // The event is logged before binding is checked, so it is recorded even when
                // binding turns out to be null.
                activity.getAnalytics().logEvent("MainActivity.Kt", "drawer_remove_ad");
                MainActivityBinding binding = activity.binding;
                if (binding != null) {
                    // The drawer is closed before the new activity starts.
                    binding.drawerLayout.closeDrawers();
                    Intent inAppIntent = new Intent(activity, InAppActivity.class);
                    inAppIntent.putExtra("from", "main");
                    activity.startActivity(inAppIntent);
                } else {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }

    }
}
