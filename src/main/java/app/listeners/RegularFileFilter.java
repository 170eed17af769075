package app.listeners;

import storage.FileCategoryKt;

import java.io.File;
import java.io.FileFilter;

public final class RegularFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Keeps only non-hidden files of category 1. PhotoOrVideoFileFilter accepts these plus category
        // 3.
        return !file.isHidden() && FileCategoryKt.categoryOf(file) == 1;
    }
}
