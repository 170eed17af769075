package app.listeners;

import java.io.File;
import java.io.FileFilter;

import app.files.FileUtils;
import app.runtime.Checks;

public final class TypeCheckFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Hidden files are rejected before the path reaches FileUtils.isTypeMatch.
        if (!file.isHidden()) {
            String path = file.getPath();
            Checks.checkNotNullExpressionValue("it.path", path);
            return FileUtils.isTypeMatch(path);
        }
        return false;
    }
}
