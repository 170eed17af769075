package app.listeners;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts non-hidden files whose path passes f8.x.d; hidden ones never reach that call.
 */
public final class MediaTypeFileFilter implements FileFilter {

    public final int mode;

    @Override
    public final boolean accept(File it) {
        if (mode == 1) {
            return !it.isHidden() && f8.x.d(it.getPath());
        }
         return !it.isHidden() && f8.x.d(it.getPath());
    }


    public MediaTypeFileFilter(int i){
        mode = i;
    }

}
