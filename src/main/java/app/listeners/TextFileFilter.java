/*
 * A java.io.FileFilter, so it can be handed to File.listFiles to pick out text entries of a
 * directory. The decision rests on the path string, not on the file's contents.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

import storage.FileCategoryKt;
import runtime.Checks;

/**
 * Both kinds behave the same way: only visible files whose path passes isText are accepted.
 * Hidden files are always rejected, and kind has no effect.
 */
public final class TextFileFilter implements FileFilter {
    public final int kind;

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // isHidden is tested first, so isText is consulted only for visible entries; a
                // hidden file with a text path still returns false.
                if (!file.isHidden()) {
                    String path = file.getPath();
                    Checks.checkNotNullExpressionValue("it.path", path);
                    if (FileCategoryKt.isText(path)) {
                        z = true;
                    }
                }
                return z;
            default:
                if (!file.isHidden()) {
                    String path2 = file.getPath();
                    Checks.checkNotNullExpressionValue("it.path", path2);
                    if (FileCategoryKt.isText(path2)) {
                        z = true;
                    }
                }
                return z;
        }
    }

    public TextFileFilter(int kind) {
        this.kind = kind;
    }
}
