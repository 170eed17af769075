/*
 * Runs one of three screen actions on a click, chosen by type: 0 closes AppsActivity, 1 shares the
 * image the ImageViewActivity pager is showing, and any other value cancels MainActivity's exit
 * dialog if one exists. The share branch reads the activity's files list and view binding, so it
 * only works after both are set. The list index comes straight from the pager position. Each
 * branch casts target to its own activity class.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.AppsActivity;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import databinding.ActivityImageViewBinding;
import model.FileItem;
import runtime.Checks;

import java.io.File;
import java.util.ArrayList;

// Shared click listener; type selects which screen's action runs.
public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 or 1 selects the MainActivity branch.
     */
    public final int type;
    public final AppCompatActivity target;

    public ActivityClickListener(AppCompatActivity baseActivity, int type) {
        this.type = type;
        this.target = baseActivity;

    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AppsActivity appsActivity = (AppsActivity) this.target;
                int appsIndex = AppsActivity.INITIAL_INDEX;
                Checks.checkParameterNotNull("this$0", appsActivity);
                appsActivity.finish();
                return;
            case 1:
                ImageViewActivity imageViewActivity = (ImageViewActivity) this.target;
                int startIndex = ImageViewActivity.START_INDEX;
                Checks.checkParameterNotNull("this$0", imageViewActivity);
                ArrayList<FileItem> files = imageViewActivity.files;
                // Both files and binding must be initialised before this button is clicked.
                // Otherwise throwUninitializedPropertyAccessException runs, and throw null closes the branch.
                if (files == null) {
                    Checks.throwUninitializedPropertyAccessException("files");
                    throw null;
                }
                ActivityImageViewBinding binding = imageViewActivity.binding;
                if (binding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The pager position indexes files directly, so page 2 shares the third FileItem;
                // a position at or past the list size throws IndexOutOfBoundsException.
                Object obj = files.get(binding.viewpager.getCurrentItem());
                Checks.checkExpressionNotNull("files[binding.viewpager.currentItem]", obj);
                // The cast assumes every list entry is a FileItem; only its path is used for
                // sharing.
                imageViewActivity.shareFile(new File(((FileItem) obj).path));
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                int mainIndex = MainActivity.INITIAL_INDEX;
                Checks.checkParameterNotNull("this$0", mainActivity);
                Dialog dialog = mainActivity.exitDialog;
                // With no exit dialog created yet the click does nothing.
                if (dialog != null) {
                    dialog.cancel();
                    return;
                }
                return;
        }
    }
}
