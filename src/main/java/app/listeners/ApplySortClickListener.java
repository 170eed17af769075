/*
 * Applies a sort choice from a dialog: on click it writes the chosen sort field and order to the
 * private "sorting" preferences, copies them onto the Categories activity, reloads the file list
 * and closes the dialog. The two ObjectRef holders carry plain strings, "name", "date" or "size"
 * and "ascending" or "descending", and SortOrderCheckedListener writes the order one. With
 * non-empty search text the reload goes through FileViewModel.searchFiles with a MediaStore column
 * and ASC or DESC. Otherwise it goes through FileViewModel.loadMediaFiles with the raw strings.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.Categories;

import app.database.FileViewModel;
import runtime.Checks;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The dialog reference may be null, while the activity and both holders are checked when a click
 * arrives.
 */
public final class ApplySortClickListener implements View.OnClickListener {
    public final Categories categories;
    public final ObjectRef setSortBy;
    public final ObjectRef setOrderBy;
    public final AlertDialog alertDialog;

    public ApplySortClickListener(Categories categories, ObjectRef setSortBy, ObjectRef setOrderBy, AlertDialog alertDialog) {
        this.categories = categories;
        this.setSortBy = setSortBy;
        this.setOrderBy = setOrderBy;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Categories categories = this.categories;
        ObjectRef setSortBy = this.setSortBy;
        ObjectRef setOrderBy = this.setOrderBy;
        AlertDialog alertDialog = this.alertDialog;
        boolean z = Categories.isSearchActive;
        // The activity and both holders must be non-null; requireNonNullParam throws otherwise,
        // before any preference is touched.
        Checks.requireNonNullParam("this$0", categories);
        Checks.requireNonNullParam("$setSortBy", setSortBy);
        Checks.requireNonNullParam("$setOrderBy", setOrderBy);
        // Both settings are written through one editor, so they reach storage in the same apply
        // call.
        SharedPreferences preferences = categories.getSharedPreferences("sorting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        {
            StringBuilder stringBuilder = new StringBuilder();
            String searchQuery = categories.searchQuery;
            // The key is the current search query followed by the setting name, so a query "abc"
            // stores "abcsortBy". A null query appends "null", giving "nullsortBy".
            String key = stringBuilder.append(searchQuery).append("sortBy").toString();
            Object sortBy = setSortBy.element;
            // An unset holder throws before apply runs, so neither setting is saved and the
            // activity stays unchanged.
            if (sortBy == null) {
                Checks.throwUninitializedPropertyAccessException("setSortBy");
                throw null;
            }
            editor.putString(key, (String) sortBy);
        }
        {
            StringBuilder stringBuilder = new StringBuilder();
            String searchQuery = categories.searchQuery;
            String key = stringBuilder.append(searchQuery).append("orderBy").toString();
            Object orderBy = setOrderBy.element;
            if (orderBy == null) {
                Checks.throwUninitializedPropertyAccessException("setOrderBy");
                throw null;
            }
            editor.putString(key, (String) orderBy);
        }
        // apply commits asynchronously, but the in-memory preferences already hold both values
        // when it returns.
        editor.apply();
        // The activity's own sort state is updated before the reload below, and the search branch
        // reads it back through getSortBy and getOrderBy.
        Object sortByValue = setSortBy.element;
        if (sortByValue == null) {
            Checks.throwUninitializedPropertyAccessException("setSortBy");
            throw null;
        }
        categories.setSortBy((String) sortByValue);
        Object orderByValue = setOrderBy.element;
        if (orderByValue == null) {
            Checks.throwUninitializedPropertyAccessException("setOrderBy");
            throw null;
        }
        categories.setOrderBy((String) orderByValue);
        // The branch is chosen by Categories.searchText, but the query passed to searchFiles is
        // categories.searchQuery.
        String searchQuery1 = Categories.searchText;
        if (searchQuery1.length() > 0) {
            // Each of the six name/date/size and ascending/descending pairs maps to a MediaStore
            // column and SQL direction; for example "date" with "descending" becomes DATE_MODIFIED
            // and "DESC". Any other pair matches no branch, so no search runs, but the dialog is
            // still dismissed.
            if (Checks.areEqual(categories.getSortBy(), "name") && Checks.areEqual(categories.getOrderBy(), "ascending")) {
                FileViewModel database = categories.getDatabase();
                Checks.requireNonNullValue("database", database);
                FileViewModel.searchFiles(database, categories.searchQuery, MediaStore.MediaColumns.DISPLAY_NAME, "ASC",
                        categories.getType());
            } else if (Checks.areEqual(categories.getSortBy(), "name") && Checks.areEqual(categories.getOrderBy(), "descending")) {
                FileViewModel database = categories.getDatabase();
                Checks.requireNonNullValue("database", database);
                FileViewModel.searchFiles(database, categories.searchQuery, MediaStore.MediaColumns.DISPLAY_NAME, "DESC",
                        categories.getType());
            } else if (Checks.areEqual(categories.getSortBy(), "date") && Checks.areEqual(categories.getOrderBy(), "ascending")) {
                FileViewModel database = categories.getDatabase();
                Checks.requireNonNullValue("database", database);
                FileViewModel.searchFiles(database, categories.searchQuery, MediaStore.MediaColumns.DATE_MODIFIED, "ASC",
                        categories.getType());
            } else if (Checks.areEqual(categories.getSortBy(), "date") && Checks.areEqual(categories.getOrderBy(), "descending")) {
                FileViewModel database = categories.getDatabase();
                Checks.requireNonNullValue("database", database);
                FileViewModel.searchFiles(database, categories.searchQuery, MediaStore.MediaColumns.DATE_MODIFIED, "DESC",
                        categories.getType());
            } else if (Checks.areEqual(categories.getSortBy(), "size") && Checks.areEqual(categories.getOrderBy(), "ascending")) {
                FileViewModel database = categories.getDatabase();
                Checks.requireNonNullValue("database", database);
                FileViewModel.searchFiles(database, categories.searchQuery, MediaStore.MediaColumns.SIZE, "ASC",
                        categories.getType());
            } else if (Checks.areEqual(categories.getSortBy(), "size") && Checks.areEqual(categories.getOrderBy(), "descending")) {
                FileViewModel database = categories.getDatabase();
                Checks.requireNonNullValue("database", database);
                FileViewModel.searchFiles(database, categories.searchQuery, MediaStore.MediaColumns.SIZE, "DESC",
                        categories.getType());
            }
        } else {
            // Without search text the holders' strings go to loadMediaFiles unchanged, for example
            // "size" and "ascending", instead of being mapped to columns as in the search branch.
            FileViewModel database = categories.getDatabase();
            Checks.requireNonNullValue("database", database);
            String type = categories.getType();
            Object sortBy = setSortBy.element;
            if (sortBy == null) {
                Checks.throwUninitializedPropertyAccessException("setSortBy");
                throw null;
            }
            Object orderBy = setOrderBy.element;
            if (orderBy == null) {
                Checks.throwUninitializedPropertyAccessException("setOrderBy");
                throw null;
            }
            FileViewModel.loadMediaFiles(database, type, (String) sortBy, (String) orderBy);
        }
        // The dialog is optional; when it is null the settings are still applied and nothing is
        // dismissed.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
