/*
 * FileFilter that accepts each file or directory File.isHidden reports as not hidden; the result
 * is the same for every mode value.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

public final class NonHiddenFileFilter implements FileFilter {

    public final int mode;

    public NonHiddenFileFilter(int mode){
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        boolean isHidden;
        if(mode == 1){
             isHidden = file.isHidden();
             return !isHidden;
        }
        isHidden = file.isHidden();
        return !isHidden;

    }
}
