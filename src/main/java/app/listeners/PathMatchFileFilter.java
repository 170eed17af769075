package app.listeners;

import java.io.File;
import java.io.FileFilter;

import checks.Checks;
import utils.FileUtils;

/**
 * Hidden files are rejected without checking the path. A visible file passes only if
 * FileUtils.matchesPath accepts its path.
 */
public final class PathMatchFileFilter implements FileFilter {
    @Override
    public final boolean accept(File it) {
        if (!it.isHidden()) {
            String path = it.getPath();
            Checks.checkExpressionValueIsNotNull("it.path", path);
            if (FileUtils.matchesPath(path))
                return true;
        }
        return false;
    }
}
