package app.listeners;

import java.io.File;
import java.io.FileFilter;

import app.files.FileUtils;
import app.runtime.Checks;

public final class CategoryFileFilter implements FileFilter {
    public final int mode;

    public CategoryFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        // Hidden files are always rejected. Mode 0 also requires FileUtils.isInCategory on the
        // path, and any other mode accepts every visible file.
        switch (mode) {
            case 0: {
                if (!file.isHidden()) {
                    String path = file.getPath();
                    Checks.checkNotNullExpressionValue("it.path", path);
                    return FileUtils.isInCategory(path);
                }
                return false;
            }
            default:
                return !file.isHidden();
        }
    }
}
