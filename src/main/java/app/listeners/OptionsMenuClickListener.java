package app.listeners;

import android.content.Intent;
import android.view.View;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.MainActivity;
import app.share.ShareMessage;
import fragments.RecentFilesFragment;
import models.FileItem;
import databinding.MainActivityBinding;

import java.util.ArrayList;

/**
 * kind picks the branch and owner must match it: 0 Categories, 1 MainActivity, any other value
 * RecentFilesFragment.
 */
public final class OptionsMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final Categories owner = (Categories) this.owner;
                boolean searchActive = Categories.isSearchActive;
                wc.e_2.d("this$0", owner);
                androidx.appcompat.widget.v1_2 popupMenu = new androidx.appcompat.widget.v1_2(v.getContext(), v);
                new j.f_2(v.getContext()).inflate(R.menu.more_menu, popupMenu.a);
                androidx.appcompat.view.menu.i_2 menuHelper = popupMenu.c;
                menuHelper.h = true;
                k.d_2 menuPopup = menuHelper.j;
                if (menuPopup != null) {
                    menuPopup.o(true);
                }
                // The item listener is set before the popup is shown, so the first tap already
                // reaches it.
                popupMenu.d = new menus.MoreMenuItemClickListener(owner);
                // Show the popup unless it is already showing; it needs an anchor view.
                if (!menuHelper.b()) {
                    if (menuHelper.f == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    menuHelper.d(0, 0, false, false);
                }
                return;
            }
            case 1: {
                final MainActivity owner2 = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                wc.e_2.d("this$0", owner2);
                owner2.getAnalytics().logEvent("MainActivity.Kt", "drawer_share_app");
                MainActivityBinding binding2 = owner2.binding;
                if (binding2 == null) {
                    wc.e_2.g("binding");
                    throw null;
                }
                binding2.drawerLayout.c();
                // Any failure building or launching the share chooser is swallowed, after the
                // drawer call has run.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "File Manager");
                    intent.putExtra("android.intent.extra.TEXT", ShareMessage.buildShareText());
                    owner2.startActivity(Intent.createChooser(intent, "choose one"));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            default: {
                final RecentFilesFragment owner3 = (RecentFilesFragment) this.owner;
                ArrayList<FileItem> arrayList = RecentFilesFragment.photoVideoList;
                wc.e_2.d("this$0", owner3);
                // Clearing recents keeps favorites, which are updated with isRecent false, and
                // deletes every other entry. This mirrors the favorite-removal rule.
                for (FileItem next : owner3.filesList) {
                    if (next.isFavorite) {
                        next.isRecent = false;
                        owner3.getViewModel().update(next);
                    } else {
                        owner3.getViewModel().delete(next);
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
