/*
 * A java.io.FileFilter with two modes picked by kind. Kind 0 keeps visible files whose categoryOf
 * value is 3, and every other kind keeps visible files whose path isDocument accepts.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

import storage.FileCategoryKt;
import runtime.Checks;

public final class PhotoOrDocumentFileFilter implements FileFilter {
    public final int kind;

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                if (!file.isHidden() && FileCategoryKt.categoryOf(file) == 3) {
                    z = true;
                }
                return z;
            default:
                // Hidden files are rejected before the path is read.
                if (!file.isHidden()) {
                    String path = file.getPath();
                    Checks.checkNotNullExpressionValue("it.path", path);
                    if (FileCategoryKt.isDocument(path)) {
                        z = true;
                    }
                }
                return z;
        }
    }

    public PhotoOrDocumentFileFilter(int kind) {
        this.kind = kind;
    }
}
