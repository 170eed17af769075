/*
 * Routes one click by kind. Kind 0 shows the more menu next to the clicked view on a Categories
 * screen, kind 1 shares the app through a send chooser from the main drawer, and any other kind
 * clears the recent list of a RecentFilesFragment. Clearing keeps records that are favorites,
 * dropping only their recent flag, and deletes the rest through the fragment's view model.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import app.share.ShareMessage;
import fragments.RecentFilesFragment;
import model.FileItem;
import databinding.MainActivityBinding;

import java.util.ArrayList;

public final class OptionsMenuClickListener implements View.OnClickListener {
    /**
     * 0 and 1 have cases; any other value casts owner to RecentFilesFragment.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final Categories owner = (Categories) this.owner;
                boolean searchActive = Categories.isSearchActive;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The popup is built from v, so it appears next to whichever view was clicked;
                // menu choices go to a MoreMenuItemClickListener for this owner.
                androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(v.getContext(), v);
                popupMenu.inflate(R.menu.more_menu);
                popupMenu.setOnMenuItemClickListener(new menus.MoreMenuItemClickListener(owner));
                // Show the popup unless it is already showing; it needs an anchor view.
                popupMenu.show();
                return;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "drawer_share_app");
                MainActivityBinding binding2 = mainActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.drawerLayout.closeDrawers();
                // Any exception while building or launching the share chooser is swallowed after
                // the drawer has closed, so the click then does nothing visible.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "File Manager");
                    intent.putExtra("android.intent.extra.TEXT", ShareMessage.buildShareText());
                    mainActivity.startActivity(Intent.createChooser(intent, "choose one"));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            default: {
                final RecentFilesFragment fragment = (RecentFilesFragment) this.owner;
                ArrayList<FileItem> arrayList = RecentFilesFragment.photoVideoList;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Each item of filesList is written back one at a time; with an empty list nothing
                // happens.
                for (FileItem next : fragment.filesList) {
                    // Example: a favorite file stays stored with isRecent set to false, while a
                    // file that is only recent is deleted.
                    if (next.isFavorite) {
                        next.isRecent = false;
                        fragment.getViewModel().update(next);
                    } else {
                        fragment.getViewModel().delete(next);
                    }
                }
            }
        }
    }

    public OptionsMenuClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
