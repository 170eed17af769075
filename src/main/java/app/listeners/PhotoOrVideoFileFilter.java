/*
 * A java.io.FileFilter for File.listFiles that passes visible files whose categoryOf value is 3 or
 * 1, tested left to right and stopping at the first match.
 */
package app.listeners;

import storage.FileCategoryKt;

import java.io.File;
import java.io.FileFilter;

public final class PhotoOrVideoFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Keeps non-hidden files of category 3 or 1. getFileCategory may be called twice per file.
        return !file.isHidden() && (FileCategoryKt.categoryOf(file) == 3 || FileCategoryKt.categoryOf(file) == 1);
    }
}
