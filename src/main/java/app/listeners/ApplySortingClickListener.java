/*
 * Saves the app sorting choice when the dialog's confirm button is clicked. The choice is written
 * under "appSortBy" and "appOrderBy" in the "sorting" preferences and copied into the activity's
 * live refs. AppsActivity is then asked to refresh its list, and the dialog closes. setSortBy and
 * setOrderBy hold the pending choice, while sortBy and orderBy hold the values in effect; only
 * this click copies one pair into the other.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.AppsActivity;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class ApplySortingClickListener implements View.OnClickListener {
    public final AppsActivity activity;
    public final ObjectRef setSortBy;
    public final ObjectRef setOrderBy;
    public final ObjectRef sortBy;
    public final ObjectRef orderBy;
    public final AlertDialog dialog;

    public ApplySortingClickListener(AppsActivity activity, ObjectRef setSortBy, ObjectRef setOrderBy, ObjectRef sortBy, ObjectRef orderBy, AlertDialog dialog) {
        this.activity = activity;
        this.setSortBy = setSortBy;
        this.setOrderBy = setOrderBy;
        this.sortBy = sortBy;
        this.orderBy = orderBy;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("sorting", Context.MODE_PRIVATE).edit();
        // The element is cast to String, so a non-String value throws ClassCastException before
        // anything is saved.
        editor.putString("appSortBy", (String) this.setSortBy.element);
        editor.putString("appOrderBy", (String) this.setOrderBy.element);
        // apply() writes in the background, so the in-memory refs below are what refreshList
        // reads.
        editor.apply();
        // The live refs get the same objects just saved, so preferences and memory agree.
        this.sortBy.element = (String) this.setSortBy.element;
        this.orderBy.element = (String) this.setOrderBy.element;
        this.activity.refreshList();
        // The dialog may be null; the settings are still saved and the list refreshed.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
