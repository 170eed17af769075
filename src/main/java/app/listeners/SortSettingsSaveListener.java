/*
 * Handles the save button of the sort dialog in InternalStorage. It reads the sort field and order
 * held in two ObjectRef holders and stores them in the "sorting" SharedPreferences under keys
 * prefixed by the current folder path. It then applies them to the activity, reloads the folder
 * with them and closes the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import runtime.Checks;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.database.FileViewModel;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

public final class SortSettingsSaveListener implements View.OnClickListener {
    public final InternalStorage activity;
    public final ObjectRef setSortBy;
    public final ObjectRef setOrderBy;
    public final AlertDialog dialog;
    
    public SortSettingsSaveListener(InternalStorage activity, ObjectRef setSortBy, ObjectRef setOrderBy, AlertDialog dialog) {
        this.activity = activity;
        this.setSortBy = setSortBy;
        this.setOrderBy = setOrderBy;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        InternalStorage activity = this.activity;
        ObjectRef setSortBy = this.setSortBy;
        ObjectRef setOrderBy = this.setOrderBy;
        AlertDialog dialog = this.dialog;
        boolean searchActive = InternalStorage.isSearchActive;
        Checks.checkNotNullParameter("this$0", activity);
        Checks.checkNotNullParameter("$setSortBy", setSortBy);
        Checks.checkNotNullParameter("$setOrderBy", setOrderBy);
        // Save sorting state per directory
        SharedPreferences.Editor editor = activity.getSharedPreferences("sorting", Context.MODE_PRIVATE).edit();
        StringBuilder sb = new StringBuilder();
        // Keys are searchQuery plus a suffix: searchQuery "/storage/Music" gives
        // "/storage/MusicsortBy" and "/storage/MusicorderBy", so each folder keeps its own
        // setting.
        String sortKey = sb.append(activity.searchQuery).append("sortBy").toString();
        Object obj = setSortBy.element;
        if (obj == null) {
            Checks.throwUninitializedPropertyAccessException("setSortBy");
            throw null;
        }
        editor.putString(sortKey, (String) obj);
        StringBuilder sb2 = new StringBuilder();
        String orderKey = sb2.append(activity.searchQuery).append("orderBy").toString();
        obj = setOrderBy.element;
        // If the order is unset, this throws before apply, so the sortBy value already put in the
        // editor is never written.
        if (obj == null) {
            Checks.throwUninitializedPropertyAccessException("setOrderBy");
            throw null;
        }
        editor.putString(orderKey, (String) obj);
        // apply updates the preferences in memory at once and writes them to disk in the
        // background, without blocking the click.
        editor.apply();
        
        obj = setSortBy.element;
        if (obj != null) {
            // The activity's own sort fields are set before loadFolder, so later reloads in the
            // activity use the same choice.
            activity.setSortBy((String) obj);
            obj = setOrderBy.element;
            if (obj != null) {
                activity.setOrderBy((String) obj);
                FileViewModel database = activity.getDatabase();
                String searchQuery = activity.searchQuery;
                obj = setSortBy.element;
                if (obj != null) {
                    String str = (String) obj;
                    obj = setOrderBy.element;
                    if (obj != null) {
                        database.loadFolder(searchQuery, str, (String) obj);
                        // The dialog is dismissed only after the reload is requested; a null
                        // dialog just skips the dismiss.
                        if (dialog != null) {
                            dialog.dismiss();
                            return;
                        }
                        return;
                    }
                    Checks.throwUninitializedPropertyAccessException("setOrderBy");
                    throw null;
                }
                Checks.throwUninitializedPropertyAccessException("setSortBy");
                throw null;
            }
            Checks.throwUninitializedPropertyAccessException("setOrderBy");
            throw null;
        }
        Checks.throwUninitializedPropertyAccessException("setSortBy");
        throw null;
    }
}
