/*
 * Handles the toolbar's select-all item in RecycleBinActivity. It sets isSelected directly on
 * every item of the activity's fileItems, then refreshes the adapter and calls onSelectionChanged
 * so the rest of the screen follows.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import model.FileItem;
import runtime.Checks;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

import java.util.ArrayList;
import java.util.Iterator;

// Toggles selection of all recycle bin items
public final class SelectAllMenuListener implements Toolbar.OnMenuItemClickListener {
    public final RecycleBinActivity activity;
    
    public SelectAllMenuListener(RecycleBinActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        RecycleBinActivity self = this.activity;
        int i = RecycleBinActivity.INITIAL_VALUE;
        Checks.checkNotNullParameter("this$0", self);
        boolean handled = false;
        if (menuItem.getItemId() == R.id.appbar_selectall) {
            // Items are deselected only when the adapter reports all of them selected; a partial
            // selection, such as 2 of 5, selects all 5.
            if (self.getAdapter().areAllSelected()) {
                ArrayList<FileItem> arrayList = self.fileItems;
                if (arrayList != null) {
                    Iterator<FileItem> iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSelected = false;
                    }
                } else {
                    Checks.throwUninitializedPropertyAccessException("fileItems");
                    throw null;
                }
            } else {
                ArrayList<FileItem> arrayList2 = self.fileItems;
                if (arrayList2 != null) {
                    Iterator<FileItem> iterator = arrayList2.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSelected = true;
                    }
                } else {
                    Checks.throwUninitializedPropertyAccessException("fileItems");
                    throw null;
                }
            }
            // The adapter must be refreshed here because the flags were changed on the items
            // directly, not through the adapter.
            self.getAdapter().notifyDataSetChanged();
            self.onSelectionChanged();
            handled = true;
        }
        // Returns false for any other menu id, leaving every item unchanged.
        return handled;
    }
}
