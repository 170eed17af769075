package app.listeners;

import java.io.File;
import java.io.FileFilter;

import app.files.FileUtils;
import app.runtime.Checks;

public final class PathMatchFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Hidden files are rejected before the path reaches FileUtils.isPathMatch.
        if (!file.isHidden()) {
            String path = file.getPath();
            Checks.checkNotNullExpressionValue("it.path", path);
            return FileUtils.isPathMatch(path);
        }
        return false;
    }
}
