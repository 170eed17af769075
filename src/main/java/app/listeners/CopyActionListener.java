/*
 * Click handler shared by two screens and chosen by action. With 0 it stores the Categories
 * selection in the global SelectionState as a pending copy and shows the paste bar. Any other
 * value asks ImageViewActivity to show its delete dialog.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.state.SelectionState;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;

public final class CopyActionListener implements View.OnClickListener {

    public final int action;
    public final BaseClass activity;

    public CopyActionListener(BaseClass activity,int action){
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                Categories categories = (Categories) activity;
                SelectionState.selectedFiles.clear();
                SelectionState.selectedFiles = categories.getAdapter().getSelectedFiles();
                SelectionState.operation = "copy";
                SelectionState.isCopying = true;
                SelectionState.state = 3;
                SelectionState.source = categories.getType();
                // Position -1 marks a copy; the cut handler stores the real category position here
                // instead.
                SelectionState.position = -1;
                categories.binding.bottomBar.setVisibility(View.VISIBLE);
                // Source was just set to getType(), so this evaluates to true; the block below may
                // switch paste off again.
                categories.binding.pasteButton.setEnabled(Intrinsics.areEqual(categories.getType(), SelectionState.source));
                categories.onBackPressed();
                // With an empty search query, state moves from 3 to 7 and paste is disabled. For
                // example, copying with no filter typed ends in state 7 with paste disabled.
                boolean toSet = categories.searchQuery.length() == 0;
                if (toSet) {
                    SelectionState.state = 7;
                    categories.binding.pasteButton.setEnabled(false);
                }

                break;
            default:
                ImageViewActivity imageViewActivity = (ImageViewActivity) this.activity;

                imageViewActivity.showDeleteDialog();
        }


    }
}
