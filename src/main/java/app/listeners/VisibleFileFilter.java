/*
 * Accepts exactly those files that File.isHidden does not report as hidden.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

public final class VisibleFileFilter implements FileFilter {
    @Override
    public final boolean accept(File it) {
        return !it.isHidden();
    }
}
