/*
 * One listener is created per row, holding that row's app, so each popup sends its clicks to the
 * adapter's shared listener with the right AppInfo. The four known items map one to one onto that
 * listener's methods.
 */
package popups;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.adapters.AppsAdapter;
import com.manager.fileexplorer.filemanager.R;
import models.AppInfo;

/** Items of an app row's popup menu (pop_up_menu), handed to the adapter's listener with the row's app. */
public final class AppMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final AppsAdapter adapter;
    public final AppInfo app;

    public AppMenuItemListener(AppsAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.open_app) {
            adapter.listener.onOpenClick(app);
        } else if (id == R.id.app_info) {
            adapter.listener.onInfoClick(app);
        } else if (id == R.id.share_apk) {
            adapter.listener.onShareClick(app);
        } else if (id == R.id.uninstall_app) {
            adapter.listener.onUninstallClick(app);
        } else {
            // An unknown id returns false, leaving the click unhandled; the four known items
            // return true.
            return false;
        }
        return true;
    }
}
