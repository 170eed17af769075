/*
 * A FileFilter whose test is fixed by the kind given at construction, so it can be passed straight
 * to File.listFiles. Both branches check isHidden first, so a hidden file is rejected before any
 * classification work.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

import storage.FileCategoryKt;
import runtime.Checks;

/**
 * kind 0 accepts visible files with category code 2. Any other kind accepts visible files whose
 * path is an archive. Hidden files are always rejected.
 */
public final class AudioOrArchiveFileFilter implements FileFilter {
    public final int kind;

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        // z starts false, so any branch whose test fails returns false.
        boolean z = false;
        switch (this.kind) {
            case 0:
                if (!file.isHidden() && FileCategoryKt.categoryOf(file) == 2) {
                    z = true;
                }
                return z;
            default:
                if (!file.isHidden()) {
                    String path = file.getPath();
                    // Guards the path handed to isArchive, which tests the whole path string
                    // rather than the File object.
                    Checks.checkNotNullExpressionValue("it.path", path);
                    if (FileCategoryKt.isArchive(path)) {
                        z = true;
                    }
                }
                return z;
        }
    }

    public AudioOrArchiveFileFilter(int kind) {
        this.kind = kind;
    }
}
