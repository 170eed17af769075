/*
 * Handles a tap on an app row's options button. It builds a popup menu anchored to the tapped
 * view, inflates the app menu into it, and sends item choices to AppMenuItemListener along with
 * the adapter and the app found at the stored position.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import models.AppInfo;

import com.manager.fileexplorer.filemanager.R;

import popups.AppMenuItemListener;

public final class AppMenuClickListener implements View.OnClickListener {
    public final AppsAdapter adapter;
    public final int position;

    public AppMenuClickListener(AppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position was fixed when the row was bound, so it must still be a valid index into
        // adapter.apps when the tap arrives.
        AppInfo appInfo = adapter.apps.get(position);
        Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.pop_up_menu);
        popupMenu.setOnMenuItemClickListener(new AppMenuItemListener(adapter, appInfo));
        // shows the popup at the anchor view; fails when there is no anchor
        popupMenu.show();
    }
}
