/*
 * Every branch reads and writes the host activity's state. The paste branch also works with
 * SelectionState, which is shared across screens: it reads selectedFiles and operation and clears
 * isCopying once a paste starts. Several fields must already be set (binding, files, dialog,
 * tempArrayList). A null one throws an uninitialized-property exception partway through, after
 * earlier steps have already run.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import databinding.ActivityImageViewBinding;
import app.databinding.CategoriesBinding;
import model.FileItem;
import runtime.Checks;
import app.share.StringUtils;
import app.state.SelectionState;
import app.database.FileViewModel;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import java.io.File;
import java.util.ArrayList;

// Click handler shared by Categories (paste), ImageViewActivity (favorite toggle)
// and InternalStorage (cancel delete); kind selects the action.
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseClass host;

    public MultiActionClickListener(BaseClass host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Categories self = (Categories) host;
                boolean flag = Categories.INITIAL_FLAG;
                Checks.checkNotNullParameter("this$0", self);
                File file;
                // Above API 29, searchQuery is taken as relative to external storage, so
                // "Download/a" becomes the external directory plus "/Download/a". On API 29 and
                // below it is used as the full path.
                if (Build.VERSION.SDK_INT > 29) {
                    file = new File(android.os.Environment.getExternalStorageDirectory() + "/" + self.searchQuery);
                } else {
                    file = new File(self.searchQuery);
                }
                // destinationFolder is stored on the activity before the check, so it is updated
                // even when the paste is refused.
                self.destinationFolder = file;
                String path = file.getPath();
                Checks.checkNotNullExpressionValue("destinationDir!!.path", path);
                ArrayList<FileItem> arrayList = SelectionState.selectedFiles;
                // Only the first selected item is compared, and selectedFiles must hold at least
                // one entry or get(0) throws. A match shows the toast and leaves isCopying and the
                // paste layout untouched.
                if (StringUtils.startsWith(path, arrayList.get(0).path)) {
                    Toast.makeText(self, "Destination is Sub Folder of Source File.", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the exact operation "copy" calls prepareCopy; any other value goes to
                    // showProgressDialog.
                    if (Checks.areEqual(SelectionState.operation, "copy")) {
                        self.prepareCopy();
                    } else {
                        self.showProgressDialog();
                    }
                    // Reset paste UI state
                    SelectionState.isCopying = false;
                    // binding must be set by now; if it is not, this throws after isCopying has
                    // already been cleared.
                    CategoriesBinding binding = self.binding;
                    if (binding != null) {
                        binding.pasteLayout.setVisibility(View.GONE);
                    } else {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            case 1: {
                ImageViewActivity self = (ImageViewActivity) host;
                int i = ImageViewActivity.START_INDEX;
                Checks.checkNotNullParameter("this$0", self);
                ArrayList<FileItem> fileItems = self.files;
                if (fileItems == null) {
                    Checks.throwUninitializedPropertyAccessException("files");
                    throw null;
                }
                ActivityImageViewBinding binding = self.binding;
                if (binding != null) {
                    // The item on screen is found by the ViewPager's current index into files, so
                    // files and the pager's pages must stay in the same order.
                    FileItem fileItem = fileItems.get(binding.viewpager.getCurrentItem());
                    Checks.checkNotNullExpressionValue("files[binding.viewpager.currentItem]", fileItem);
                    FileItem file = fileItem; // Current ViewPager File
                    // A stored record for the path decides the branch. Without one, the current
                    // item itself is marked and passed to insertFileItem.
                    FileItem favoriteFile = self.getDatabase().getFile(file.path);
                    if (favoriteFile != null) {
                        // Worked cases: a favorite with isRecent true becomes not favorite and is
                        // updated. A favorite with isRecent false is deleted from the database. A
                        // record that is not favorite becomes favorite and is updated.
                        if (favoriteFile.isFavorite) {
                            // current file is favorite
                            favoriteFile.isFavorite = false;
                            if (binding != null) {
                                // The icon is switched before any database call, so the screen
                                // changes first.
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
                            // favoriteDate is wall-clock milliseconds at the moment of the tap.
                            favoriteFile.favoriteDate = System.currentTimeMillis();
                        }
                        // Saves the flipped flag and, for a new favorite, the new favoriteDate.
                        self.getDatabase().updateFileItem(favoriteFile);
                    } else {
                        if (binding != null) {
                            binding.ivFavorite.setImageResource(R.drawable.ic_favorite);
                        } else {
                            Checks.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        file.isFavorite = true;
                        file.favoriteDate = System.currentTimeMillis();
                        // The list's own FileItem object is marked and inserted, so files now
                        // carries isFavorite true for this page.
                        self.getDatabase().insertFileItem(file);
                    }
                    
                } else {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            }
            default: {
                InternalStorage internalStorage = (InternalStorage) host;
                boolean searchActive = InternalStorage.isSearchActive;
                Checks.checkNotNullParameter("this$0", internalStorage);
                // deleteJob may be null or already done; then nothing is cancelled, but the toast
                // and the reload below still run.
                Job job = internalStorage.deleteJob;
                if (job != null && job.isActive()) {
                    Job deleteJob = internalStorage.deleteJob;
                    Checks.checkNotNull(deleteJob);
                    deleteJob.cancel((CancellationException) null);
                }
                // The toast appears before the dialog check, so it is shown even when dialog is
                // null and the method then throws.
                Toast.makeText(internalStorage, "Cancelled!", Toast.LENGTH_SHORT).show();
                AppCompatDialog dialog = internalStorage.dialog;
                if (dialog != null) {
                    // Dismiss, back handling and the list reset run in this order. tempArrayList
                    // is emptied before loadFolder asks for the current folder again, using the
                    // activity's sort and order settings.
                    dialog.dismiss();
                    internalStorage.onBackPressed();
                    ArrayList<FileItem> visibleFiles = internalStorage.tempArrayList;

                    if (visibleFiles != null) {
                        visibleFiles.clear();
                        FileViewModel database = internalStorage.getDatabase();
                        database.loadFolder(internalStorage.searchQuery, internalStorage.getSortBy(), internalStorage.getOrderBy());
                    } else {
                        Checks.throwUninitializedPropertyAccessException("tempArrayList");
                        throw null;
                    }
                } else {
                    Checks.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                }
                return;
            }
        }
    }

}
