/*
 * Click handler chosen by action. With 0 it records the Categories selection as a pending cut in
 * SelectionState. With 1 it offers the image shown in ImageViewActivity to other apps through an
 * ATTACH_DATA chooser. Any other value sends Search back. Each branch casts activity to the screen
 * it expects, so action and activity must match or a ClassCastException follows.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.state.SelectionState;
import model.FileItem;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.Search;

import java.io.File;
import java.util.ArrayList;

public final class CutActionListener implements View.OnClickListener {

    public final int action;
    public final BaseClass activity;
    public CutActionListener(BaseClass activity,int action){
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
                SelectionState.operation = "cut";
                SelectionState.isCopying = true;
                SelectionState.state = 3;
                SelectionState.source = categories.getType();
                // Unlike copy, which stores -1, cut keeps the category's real position.
                SelectionState.position = categories.position;
                categories.binding.bottomBar.setVisibility(View.VISIBLE);
                categories.binding.pasteButton.setEnabled(Intrinsics.areEqual(categories.getType(), SelectionState.source));
                categories.onBackPressed();
                // An empty search query drops state from 3 to 7 and disables paste again.
                boolean toSet = categories.searchQuery.length() == 0;
                if (toSet) {
                    SelectionState.state = 7;
                    categories.binding.pasteButton.setEnabled(false);
                }

                break;

            case 1:
                ImageViewActivity imageViewActivity = (ImageViewActivity) activity;

                // The pager index is used directly as an index into files, so the two must stay in
                // step; page 2 maps to files.get(2).
                int currentPos = imageViewActivity.binding.viewpager.getCurrentItem();
                ArrayList<FileItem> files = imageViewActivity.files;
                FileItem file = files.get(currentPos);
                Intent setAs = new Intent("android.intent.action.ATTACH_DATA");
                setAs.addCategory("android.intent.category.DEFAULT");
                // The authority must match a FileProvider declared by the app, and the path must
                // lie under its configured roots, or getUriForFile throws
                // IllegalArgumentException.
                Uri url = FileProvider.getUriForFile(imageViewActivity, "com.manager.fileexplorer.filemanager.provider", new File(file.path));
                setAs.setDataAndType(url, "image/*");
                setAs.putExtra("mimeType", "image/*");
                // The read grant lets whichever app the user picks open the content URI.
                setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageViewActivity.startActivity(Intent.createChooser(setAs, "Set as:"));

                break;
            default :
                Search search = (Search) activity;

                search.onBackPressed();
        }

    }
}
