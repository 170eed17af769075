/*
 * Looks up the selected_option colour through ResourcesCompat with no theme, so callers need only
 * a Resources object, not a Context.
 */
package app.ui.colors;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

import com.manager.fileexplorer.filemanager.R;

/**
 * The colour of the chosen option in the sort dialogs.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getAccentColor(Resources resources) {
        return ResourcesCompat.getColor(resources, R.color.selected_option, null);
    }
}
