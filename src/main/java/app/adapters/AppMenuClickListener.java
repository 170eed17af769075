package app.adapters;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.v1_2;

import app.models.AppInfo;

import com.manager.fileexplorer.filemanager.R;

import menus.CompatMenuInflater;

import popups.AppMenuItemListener;

/**
 * The position is fixed when the row is bound. It must still index adapter.apps when clicked, or
 * get throws IndexOutOfBoundsException.
 */
public final class AppMenuClickListener implements View.OnClickListener {
    public final AppsAdapter adapter;
    public final int position;

    public AppMenuClickListener(AppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AppInfo appInfo = adapter.apps.get(position);
        Context context = view.getContext();
        v1_2 popupMenu = new v1_2(context, view);
        new CompatMenuInflater(context).inflate(R.menu.pop_up_menu, popupMenu.a);
        // The item listener receives the AppInfo looked up at click time, not the position.
        popupMenu.d = new AppMenuItemListener(adapter, appInfo);
        // shows the popup at the anchor view; fails when there is no anchor
        androidx.appcompat.view.menu.i_2 popupHelper = popupMenu.c;
        boolean shown = true;
        if (!popupHelper.b()) {
            if (popupHelper.f == null) {
                shown = false;
            } else {
                popupHelper.d(0, 0, false, false);
            }
        }
        if (!shown) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
