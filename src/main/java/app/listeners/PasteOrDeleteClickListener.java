/*
 * Both branches act on the host activity, and host must match the type its branch casts to. Kind 0
 * pastes the pending selection from SelectionState into the folder named by the activity's
 * searchQuery, then hides the copy bar. Any other kind builds a confirmation dialog in
 * RecycleBinActivity and gives each of its two buttons its own listener holding that dialog.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import databinding.InternalStorageBinding;
import model.FileItem;
import runtime.Checks;
import app.share.StringUtils;
import app.state.SelectionState;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

import java.io.File;
import java.util.ArrayList;

// Pastes in InternalStorage, or asks to delete permanently in RecycleBinActivity; kind selects the action.
public final class PasteOrDeleteClickListener implements View.OnClickListener {
    
    public final int kind;
    public final BaseClass host;
    
    public PasteOrDeleteClickListener(BaseClass host, int kind) {
        this.kind = kind;
        this.host = host;
    }
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                InternalStorage self = (InternalStorage) host;
                boolean searchActive = InternalStorage.isSearchActive;
                Checks.checkNotNullParameter("this$0", self);
                File file;
                // Above API 29, searchQuery is joined to the external storage directory with a
                // slash; otherwise it is taken as the whole path.
                if (Build.VERSION.SDK_INT > 29) {
                    file = new File(android.os.Environment.getExternalStorageDirectory() + "/" + self.searchQuery);

                } else {
                    file = new File(self.searchQuery);
                }
                // destinationFolder is saved on the activity before the check, so a refused paste
                // still leaves it pointing at this folder.
                self.destinationFolder = file;
                String path = file.getPath();
                Checks.checkNotNullExpressionValue("destinationDir!!.path", path);
                ArrayList<FileItem> arrayList = SelectionState.selectedFiles;
                // A slash is added to both paths before comparing, so for source /s/A the
                // destination /s/A/B is refused while /s/AB is not. Only the first selected item
                // is checked, and an empty selectedFiles makes get(0) throw.
                if (StringUtils.startsWith(path + "/", arrayList.get(0).path + "/")) {

                    Toast.makeText(self, "Can’t paste here...", Toast.LENGTH_SHORT).show();
                } else {
                    // Any operation other than the exact string "copy" takes the
                    // showProgressDialog path.
                    if (Checks.areEqual(SelectionState.operation, "copy")) {
                        self.prepareCopy();
                    } else {
                        self.showProgressDialog();
                    }
                    // Reset paste UI state
                    SelectionState.isCopying = false;
                    // binding must be set; otherwise this throws after isCopying is already false.
                    InternalStorageBinding binding = self.binding;
                    if (binding != null) {
                        binding.clCopyInternal.setVisibility(View.GONE);
                    } else {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            default: {
                RecycleBinActivity self = (RecycleBinActivity) host;
                int i = RecycleBinActivity.INITIAL_VALUE;
                Checks.checkNotNullParameter("this$0", self);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
                View dialogView = LayoutInflater.from(self).inflate(R.layout.deletefromrecyclebin, null);
                Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel_recyclebin);
                Button deleteButton = (Button) dialogView.findViewById(R.id.btn_delete_permanently_recyclebin);
                dialogBuilder.setView(dialogView);
                AlertDialog dialog = dialogBuilder.create();
                Checks.checkNotNullExpressionValue("dialogBuilder.create()", dialog);
                Window window = dialog.getWindow();
                Checks.checkNotNull(window);
                // The window background is made transparent after create and before show, so only
                // the inflated layout's own background is drawn.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                cancelButton.setOnClickListener(new MenuClickListener(dialog, 1));
                deleteButton.setOnClickListener(new DeleteProgressClickListener(dialog, self));
                return;
            }
        }
    }
}
