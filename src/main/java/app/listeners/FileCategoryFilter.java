/*
 * Filters directory listings using the shared SelectionState.category string. Each known category
 * name is paired with one code that FileCategoryKt.categoryOf must return for the file. Hidden
 * files are dropped in every case. The filter holds no state, so its result follows
 * SelectionState.category as soon as that changes.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

import storage.FileCategoryKt;
import app.state.SelectionState;

// Accepts visible files of the category selected in SelectionState
public final class FileCategoryFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String category = SelectionState.category;
        if(category != null) {
            // For example, with "audio" a visible file passes only when categoryOf returns 2. An
            // unlisted name such as "zip" falls to default and accepts any visible file.
            switch(category) {
                case "apk":
                    if(file.isHidden() || FileCategoryKt.categoryOf(file) != 6) {
                        return false;
                    }
                    break;
                case "audio":
                    if(file.isHidden() || FileCategoryKt.categoryOf(file) != 2) {
                        return false;
                    }
                    break;
                case "photo":
                    if(file.isHidden() || FileCategoryKt.categoryOf(file) != 3) {
                        return false;
                    }
                    break;
                case "video":
                    if(file.isHidden() || FileCategoryKt.categoryOf(file) != 1) {
                        return false;
                    }
                    break;
                case "document":
                    if(file.isHidden() || FileCategoryKt.categoryOf(file) != 5) {
                        return false;
                    }
                    break;
                default:
                    return !file.isHidden();
            }
            return true;
        }else{
            return !file.isHidden();
        }
    }
}
