/*
 * Sends each click to one of four behaviours chosen by action. 0 dismisses a dialog, 1 leaves
 * Categories selection mode, 2 calls ImageViewActivity.showDeleteDialog, and any other value
 * finishes a PdfViewActivity. target is cast only inside the chosen case, so a mismatched target
 * is not noticed when the listener is created; it fails on the first click.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.PdfViewActivity;

import app.databinding.CategoriesBinding;
import app.state.SelectionState;

/**
 * One listener serves several buttons. The action value picks the behaviour, and target must be of
 * the matching type, or the cast throws ClassCastException.
 */
public final class CancelActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public CancelActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // A null target only skips the dismiss; nothing else happens for this action.
                androidx.appcompat.app.AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) this.target;

                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                Categories categories = (Categories) this.target;

                // Leaves selection mode and clears the shared selection state.
                SelectionState.isCopying = false;
                // The list is cleared in place, so every holder of the same
                // SelectionState.selectedFiles list sees it empty.
                SelectionState.selectedFiles.clear();
                // Count, current item and source are reset along with the list, so no stale item
                // or source survives into the next selection.
                SelectionState.selectedCount = 0;
                SelectionState.currentItem = null;
                SelectionState.source = null;

                CategoriesBinding categoriesBinding = categories.binding;
                // The selection bar is hidden only after the shared state is cleared.
                categoriesBinding.selectionLayout.setVisibility(View.GONE);
                return;
            }
            case 2: {
                ImageViewActivity imageViewActivity = (ImageViewActivity) this.target;

                imageViewActivity.showDeleteDialog();
                return;
            }
            default: {
                // Every action other than 0, 1 or 2 treats target as a PdfViewActivity and closes
                // it.
                Activity activity = (PdfViewActivity) this.target;

                activity.finish();
                return;
            }
        }
    }
}
