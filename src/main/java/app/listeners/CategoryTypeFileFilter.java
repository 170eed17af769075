/*
 * Keeps only the files of the type the Categories screen is showing. The type is read from the
 * activity on every accept call, so a type change applies to the next file checked without
 * building a new filter. The known types map to categoryOf codes as follows: video 1, photo 3,
 * audio 2, document 5, apk 6.
 */
package app.listeners;

import com.manager.fileexplorer.filemanager.activities.Categories;

import java.io.File;
import java.io.FileFilter;

import runtime.Checks;
import storage.FileCategoryKt;

/**
 * Filters by the activity's current type. Hidden files are always rejected.
 */
public final class CategoryTypeFileFilter implements FileFilter {

    public final Categories categories;

    public CategoryTypeFileFilter(Categories categories) {
        this.categories = categories;
    }

    @Override
    public final boolean accept(final File file) {
        final Categories owner = this.categories;
        boolean b = Categories.isSearchActive;
        Checks.checkParameterIsNotNull("this$0", owner);
        // Switching on a null String throws NullPointerException, so getType() must not return
        // null.
        final String type = owner.getType();
        // A String switch compares with equals, so case matters. "Video" falls to the default
        // branch and accepts every visible file.
        switch (type) {
            // Each case accepts only files whose categoryOf code matches that category.
            case "video": {
                return !file.isHidden() && FileCategoryKt.categoryOf(file) == 1;
            }
            case "photo": {
                return !file.isHidden() && FileCategoryKt.categoryOf(file) == 3;
            }
            case "audio": {
                return !file.isHidden() && FileCategoryKt.categoryOf(file) == 2;
            }
            case "document": {
                return !file.isHidden() && FileCategoryKt.categoryOf(file) == 5;
            }
            case "apk": {
                return !file.isHidden() && FileCategoryKt.categoryOf(file) == 6;
            }
            // An unrecognised type accepts any visible file.
            default: {
                return !file.isHidden();
            }
        }
    }
}
