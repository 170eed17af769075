package app.listeners;

import java.io.File;
import java.io.FileFilter;

import runtime.Checks;

public final class CategoryFileFilter implements FileFilter {
    public final int mode;

    public CategoryFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        // Hidden files are always rejected; every visible file is accepted.
        switch (mode) {
            default:
                return !file.isHidden();
        }
    }
}
