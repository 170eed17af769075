package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.AppsActivity;

import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Saves the pending sort choices to preferences and copies them into the active refs before the
 * app list is rebuilt.
 */
public final class ApplySortingClickListener implements View.OnClickListener {
    public final AppsActivity activity;
    public final ObjectRef setSortBy;
    public final ObjectRef setOrderBy;
    public final ObjectRef sortBy;
    public final ObjectRef orderBy;
    public final AlertDialog dialog;

    public ApplySortingClickListener(AppsActivity appsActivity, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3, ObjectRef objectRef4, AlertDialog alertDialog) {
        this.activity = appsActivity;
        this.setSortBy = objectRef;
        this.setOrderBy = objectRef2;
        this.sortBy = objectRef3;
        this.orderBy = objectRef4;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("sorting", 0).edit();
        editor.putString("appSortBy", (String) this.setSortBy.element);
        editor.putString("appOrderBy", (String) this.setOrderBy.element);
        // apply() writes in the background, so the in-memory refs below are what refreshList
        // reads.
        editor.apply();
        this.sortBy.element = (String) this.setSortBy.element;
        this.orderBy.element = (String) this.setOrderBy.element;
        // Must run after both refs are updated, or the old sorting is used.
        this.activity.refreshList();
        // The dialog may be null. The choices still take effect.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
