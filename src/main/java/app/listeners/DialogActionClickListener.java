/*
 * Each click reads the target activity's state at that moment, such as the adapter's selection or
 * the ViewPager position. It writes only to that activity's views and database, or closes the
 * given dialog. The listener itself keeps nothing but kind and target, and target must be of the
 * type the chosen branch casts to, or a ClassCastException is thrown.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import databinding.ActivityImageViewBinding;
import model.FileItem;
import runtime.Checks;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import java.io.File;
import java.util.ArrayList;

// Click handler shared by Categories (rename), ImageViewActivity (favorite toggle)
// and a dialog that is only dismissed; kind selects the action.
public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    
    public DialogActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(View view) {
         switch (kind) {
             case 0: {
                 Categories self = (Categories) target;
                 boolean flag = Categories.INITIAL_FLAG;
                 Checks.checkNotNullParameter("this$0", self);
                 // Rename works on exactly one file; several selected files show the toast.
                 if (self.getAdapter().getSelectedFiles().size() == 1) {
                     FileItem fileItem = self.getAdapter().getSelectedFiles().get(0);
                     Checks.checkNotNullExpressionValue("adapter.getSelectedFiles()[0]", fileItem);
                     // The rename dialog is opened for the first selected item's path, and the
                     // selection screen is then left through onBackPressed.
                     self.showRenameDialog(new File(fileItem.path));
                     self.onBackPressed();
                 } else if (self.getAdapter().getSelectedFiles().size() > 1) {
                     Toast.makeText(self, "Can’t rename multiple files", Toast.LENGTH_SHORT).show();
                 }
                 // With no file selected, both size tests fail and the click ends here with
                 // nothing done.
                 return;
             }
             case 1: {
                 ImageViewActivity self = (ImageViewActivity) target;
                 int i = ImageViewActivity.START_INDEX;
                 Checks.checkNotNullParameter("this$0", self);
                 ArrayList<FileItem> fileItems = self.files;
                 if (fileItems != null) {
                     ActivityImageViewBinding binding = self.binding;
                     if (binding != null) {
                         // The toggle acts on the page the ViewPager shows now; its index picks
                         // the matching entry in files.
                         FileItem fileItem = fileItems.get(binding.viewpager.getCurrentItem());
                         Checks.checkNotNullExpressionValue("files[binding.viewpager.currentItem]", fileItem);
                         FileItem file = fileItem; // Current ViewPager File
                         // A stored record for the path picks the branch. With none, the current
                         // item is marked and passed to insertFileItem.
                         FileItem favoriteFile = self.getDatabase().getFile(file.path);
                         if (favoriteFile != null) {
                             if (favoriteFile.isFavorite) {
                                 // current file is favorite
                                 favoriteFile.isFavorite = false;
                                 if (binding != null) {
                                     binding.ivFavorite.setImageResource(R.drawable.ic_favorite_blank);
                                 } else {
                                     Checks.throwUninitializedPropertyAccessException("binding");
                                     throw null;
                                 }
                                 // For a stored record that is not persisted, the current item is
                                 // deleted and updateFileItem is skipped.
                                 if (!favoriteFile.isRecent) {
                                     self.getDatabase().deleteFile(favoriteFile);
                                     return;
                                 }
                             } else {
                                 // current file is not favorite
                                 if (binding != null) {
                                     binding.ivFavorite.setImageResource(R.drawable.ic_favorite);
                                 } else {
                                     Checks.throwUninitializedPropertyAccessException("binding");
                                     throw null;
                                 }
                                 favoriteFile.isFavorite = true;
                                 // favoriteDate takes System.currentTimeMillis at the tap, so a
                                 // later favorite gets a larger value.
                                 favoriteFile.favoriteDate = System.currentTimeMillis();
                             }
                             // Reached for a record just marked favorite, or unmarked but still
                             // flagged isRecent, so the stored row gets the new isFavorite value.
                             self.getDatabase().updateFileItem(favoriteFile);
                         } else {
                             if (binding != null) {
                                 binding.ivFavorite.setImageResource(R.drawable.ic_favorite);
                             } else {
                                 Checks.throwUninitializedPropertyAccessException("binding");
                                 throw null;
                             }
                             // The FileItem object held in files is itself changed and then
                             // inserted.
                             file.isFavorite = true;
                             file.favoriteDate = System.currentTimeMillis();
                             self.getDatabase().insertFileItem(file);
                         }
                         return;
                     }
                     Checks.throwUninitializedPropertyAccessException("binding");
                     throw null;
                 }
                 // files and binding must both be set before the favorite button is tapped; if
                 // either is null, the click throws instead of toggling.
                 Checks.throwUninitializedPropertyAccessException("files");
                 throw null;
             }
             default: {
                 // Any kind other than 0 or 1 only dismisses the dialog passed as target, and no
                 // activity is touched.
                 AlertDialog dialog = (AlertDialog) target;
                 boolean searchActive = InternalStorage.isSearchActive;
                 dialog.dismiss();
                 return;
             }
         }
    }
}
