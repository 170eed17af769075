/*
 * Serves two screens through one click listener selected by kind. For kind 0 it opens a
 * non-cancelable details dialog on the InternalStorage activity. A single selected item gets its
 * name, date and path filled at once, with size and contents computed by an
 * InternalStorageSizeTask on the IO dispatcher. Any other selection count gets an item count and a
 * StorageScanJob that totals into the activity's shared counters. The job handle is kept in
 * jobCalculateFiles, and the OK button's listener receives the dialog and the activity. Any other
 * kind opens the MainActivity navigation drawer.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import androidx.appcompat.app.AppCompatActivity;
import runtime.Checks;
import databinding.MainActivityBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.jobs.Launcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import model.FileItem;

/**
 * Kind 0 shows a details dialog for the InternalStorage selection. Any other kind opens the
 * MainActivity drawer.
 */
public final class InternalStorageDetailsClickListener implements View.OnClickListener {
    /**
     * 0 selects the details dialog; every other value selects the drawer branch.
     */
    public final int kind;
    /**
     * Cast to InternalStorage for kind 0 and to MainActivity otherwise, so a mismatched pair
     * throws ClassCastException on click.
     */
    public final AppCompatActivity owner;

    /**
     * Takes the activity first and the kind second, the reverse order of MoreAppsClickListener.
     */
    public InternalStorageDetailsClickListener(AppCompatActivity baseActivity, int kind) {
        this.kind = kind;
        owner = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                InternalStorage storage = (InternalStorage) (this.owner);
                boolean searchActive = InternalStorage.isSearchActive;
                Checks.checkParameterIsNotNull("this$0", storage);
                // Exactly one selected item uses the single-file layout. Zero or several items use
                // the multiple-items layout.
                if (storage.getAdapter().getSelectedFiles().size() == 1) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(storage);
                    // Back presses and outside touches do not close the dialog, so the OK button
                    // is its way out.
                    alertDialogBuilder.setCancelable(false);
                    LayoutInflater layoutinflater = storage.getLayoutInflater();
                    View mview = layoutinflater.inflate(R.layout.file_details, null);
                    alertDialogBuilder.setView(mview);
                    final TextView tv_name = (TextView) mview.findViewById(R.id.tv_name_detail);
                    final TextView tv_size = (TextView) mview.findViewById(R.id.tv_size_value_detail);
                    final TextView tv_date = (TextView) mview.findViewById(R.id.tv_last_modified_value_detail);
                    final TextView tv_contains = (TextView) mview.findViewById(R.id.tv_contains_value_detail);
                    final TextView tv_path = (TextView) mview.findViewById(R.id.tv_path_value_detail);
                    Button btn_ok = (Button) mview.findViewById(R.id.file_detail_ok);
                    // This loop runs with exactly one item, so each field is set once and only one
                    // size job is started.
                    Iterator iterator = ((Iterable) storage.getAdapter().getSelectedFiles()).iterator();
                    while (iterator.hasNext()) {
                        // The shown name comes from item.name, while the date and size are read
                        // from the file at item.path.
                        final FileItem item = (FileItem) iterator.next();
                        // A stale path gives a file that does not exist, so the date shows the
                        // epoch and the size task counts it as one file of length 0.
                        final File file = new File(item.path);
                        tv_name.setText((CharSequence) item.name);
                        // The pattern uses a 12-hour clock with an AM/PM marker and three spaces
                        // between date and time. A missing file has lastModified 0, which shows
                        // the epoch.
                        tv_date.setText((CharSequence) ((new SimpleDateFormat("yyyy-MM-dd   hh:mm a")).format(new Date(file.lastModified()))));
                        // Size and contents are filled in asynchronously. The job handle replaces
                        // any earlier jobCalculateFiles.
                        storage.jobCalculateFiles = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                                (s, c) -> new InternalStorageSizeTask(storage, file, tv_contains, tv_size).invokeSuspend(c));
                        tv_path.setText(item.path);
                    }
                    AlertDialog dialog = alertDialogBuilder.create();
                    Window window = dialog.getWindow();
                    // getWindow() can return null, so the background is set only when a window
                    // exists.
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    // The OK listener gets both the dialog and the activity, which holds
                    // jobCalculateFiles.
                    btn_ok.setOnClickListener(new CalculationCancelClickListener(dialog, storage));
                    dialog.show();
                }
                else {
                    // Zero or several selections use the Material builder with the multi-item
                    // layout, which has no per-item path or date.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(storage);
                    builder.setCancelable(false);
                    LayoutInflater layoutinflater = storage.getLayoutInflater();
                    View mView = layoutinflater.inflate(R.layout.multiple_files_detail, null);
                    builder.setView(mView);
                    final TextView tv_name_multiple = (TextView) mView.findViewById(R.id.tv_name_detail_multiple);
                    final TextView tv_size_multiple = (TextView) mView.findViewById(R.id.tv_size_value_detail_multiple);
                    final TextView tv_contains_multiple = (TextView) mView.findViewById(R.id.tv_contains_value_multiple);
                    Button btn_ok_mult = (Button) mView.findViewById(R.id.file_detail_ok_multiple);
                    // Totals are reset before the scan job starts, so values from an earlier
                    // details dialog do not carry over.
                    storage.fileCount = 0;
                    storage.folderCount = 0;
                    storage.totalSize = 0L;
                    // Always the plural form. For example, 0 items shows "0 Items" and 3 items
                    // shows "3 Items".
                    tv_name_multiple.setText(storage.getAdapter().getSelectedFiles().size() + " Items");
                    // The handle replaces any earlier jobCalculateFiles; the scan job gets the
                    // activity and the two value views to fill.
                    storage.jobCalculateFiles = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                            (s, c) -> new StorageScanJob(storage, tv_contains_multiple, tv_size_multiple).invokeSuspend(c));

                    AlertDialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    // This OK listener differs from the one in the single-item case, and again
                    // receives the dialog and the activity.
                    btn_ok_mult.setOnClickListener(new InternalStorageCancelListener(dialog, storage));
                    dialog.show();


                }
                break;
            }

            default: {
                // Non-zero kinds assume the owner is MainActivity, whose binding must be set
                // before this listener fires.
                MainActivity activity = (MainActivity) (this.owner);
                int initialIndex = MainActivity.INITIAL_INDEX;
                Checks.checkParameterIsNotNull("this$0", activity);
                MainActivityBinding binding = activity.binding;
                // A null binding throws an uninitialized-property error. START opens the drawer
                // from the left in left-to-right layouts and from the right in right-to-left
                // layouts.
                if (binding != null) {
                    DrawerLayout drawer = binding.drawerLayout;
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    // throw null marks the branch as ending for the compiler; it would throw
                    // NullPointerException if the call above returned.
                    throw null;
                }
            }
        }

    }
}
