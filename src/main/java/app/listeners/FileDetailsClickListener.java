/*
 * Type 0 opens a details dialog for the files selected in Categories, and any other type sends the
 * user from MainActivity's drawer to the app's Play Store page. The details dialog comes in three
 * forms. Exactly one selection shows name, date and path and starts a size job. Otherwise a
 * non-empty Categories.searchText picks CategoryScanJob, and an empty one picks
 * fetchSelectedCategoryDetails. Every form stores its job in categories.sizeJob, runs it on the IO
 * dispatcher, hands it the dialog's size and contents views, and gives its OK button a listener
 * that holds the dialog.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import databinding.MainActivityBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.jobs.Launcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import model.FileItem;
import runtime.Checks;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

// Shared click listener; type selects which screen's action runs.
public final class FileDetailsClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the details dialog; any other value, negative ones included, runs the rating
     * branch.
     */
    public final int type;
    public final AppCompatActivity target;

    public FileDetailsClickListener(AppCompatActivity baseActivity, int type) {
        this.type = type;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Set only when the selection is not exactly one item and the search text is non-empty; it
        // picks the scan-job form over the count-job form.
        boolean hasPath = false;
        switch (this.type) {
            case 0:
                Categories categories = (Categories) this.target;
                boolean selectionActive = Categories.selectionActive;
                Checks.checkParameterNotNull("this$0", categories);
                int size = categories.getFilesAdapter().getSelectedFiles().size();
                // Zero selected items also skips this branch, so an empty selection still opens a
                // multi-item dialog reading "0 Items".
                if (size == 1) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(categories);
                    // The dialog cannot be dismissed by the back key or an outside tap, so the OK
                    // button, whose listener gets the dialog, is the way to close it.
                    builder.setCancelable(false);
                    View detailsView = categories.getLayoutInflater().inflate(R.layout.file_details, (ViewGroup) null);
                    builder.setView(detailsView);
                    TextView nameView = (TextView) detailsView.findViewById(R.id.tv_name_detail);
                    TextView sizeView = (TextView) detailsView.findViewById(R.id.tv_size_value_detail);
                    TextView modifiedView = (TextView) detailsView.findViewById(R.id.tv_last_modified_value_detail);
                    TextView containsView = (TextView) detailsView.findViewById(R.id.tv_contains_value_detail);
                    TextView pathView = (TextView) detailsView.findViewById(R.id.tv_path_value_detail);
                    Button okButton = (Button) detailsView.findViewById(R.id.file_detail_ok);
                    // With size 1 the loop runs once, so the fields are set for that single file
                    // and one job is launched.
                    for (FileItem fileItem : categories.getFilesAdapter().getSelectedFiles()) {
                        File file = new File(fileItem.path);
                        nameView.setText(fileItem.name);
                        // hh with a gives 12-hour time with an AM/PM marker, and three spaces
                        // separate date from time; a missing file has lastModified 0, which
                        // formats as the epoch in the device time zone.
                        modifiedView.setText(new SimpleDateFormat("yyyy-MM-dd   hh:mm a").format(new Date(file.lastModified())));
                        // Replaces any earlier job reference on categories. This single-file job
                        // runs on the IO dispatcher, like the multi-item jobs.
                        categories.sizeJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), (s, c) -> new CategorySizeJob(categories, file, containsView, sizeView).invokeSuspend(c));
                        pathView.setText(fileItem.path);
                    }
                    AlertDialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A transparent window background lets the inflated layout supply the
                        // dialog's visible background instead of the default frame.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    okButton.setOnClickListener(new CancelCalculationClickListener(categories, dialog));
                    dialog.show();
                    return;
                } else if (Categories.searchText.length() > 0) {
                    hasPath = true;
                }
                if (hasPath) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(categories);
                    builder.setCancelable(false);
                    View detailsView = categories.getLayoutInflater().inflate(R.layout.multiple_files_detail, (ViewGroup) null);
                    builder.setView(detailsView);
                    TextView nameView = (TextView) detailsView.findViewById(R.id.tv_name_detail_multiple);
                    TextView sizeView = (TextView) detailsView.findViewById(R.id.tv_size_value_detail_multiple);
                    TextView containsView = (TextView) detailsView.findViewById(R.id.tv_contains_value_multiple);
                    Button okButton = (Button) detailsView.findViewById(R.id.file_detail_ok_multiple);
                    // Zeroed before launch so the job starts from empty totals rather than ones
                    // left by a previous dialog.
                    categories.fileCount = 0;
                    categories.folderCount = 0;
                    categories.totalSize = 0;
                    nameView.setText(categories.getFilesAdapter().getSelectedFiles().size() + " Items");
                    categories.sizeJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), (s, c) -> new CategoryScanJob(categories, containsView, sizeView).invokeSuspend(c));
                    AlertDialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    // This form's OK button uses StopCalculationClickListener, unlike the
                    // single-file and count-job forms.
                    okButton.setOnClickListener(new StopCalculationClickListener(categories, dialog));
                    dialog.show();
                    return;
                }
                // Reached when the selection is not one item and searchText is empty, for example
                // two items with no search.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(categories);
                builder.setCancelable(false);
                View detailsView = categories.getLayoutInflater().inflate(R.layout.multiple_files_detail, (ViewGroup) null);
                builder.setView(detailsView);
                TextView nameView = (TextView) detailsView.findViewById(R.id.tv_name_detail_multiple);
                TextView sizeView = (TextView) detailsView.findViewById(R.id.tv_size_value_detail_multiple);
                TextView containsView = (TextView) detailsView.findViewById(R.id.tv_contains_value_multiple);
                Button okButton = (Button) detailsView.findViewById(R.id.file_detail_ok_multiple);
                categories.fileCount = 0;
                categories.folderCount = 0;
                categories.totalSize = 0;
                nameView.setText(categories.getFilesAdapter().getSelectedFiles().size() + " Items");
                // Unlike the other two forms, this job is a suspend function that also receives
                // the coroutine scope.
                categories.sizeJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), (s, c) -> CategoryCountJobKt.fetchSelectedCategoryDetails(s, categories, containsView, sizeView, c));
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                okButton.setOnClickListener(new CancelJobClickListener(0, categories, dialog));
                dialog.show();
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                int initialIndex = MainActivity.INITIAL_INDEX;
                Checks.checkParameterNotNull("this$0", mainActivity);
                // The rate tap is logged before the binding check, so it is recorded even when the
                // binding turns out to be null.
                mainActivity.getAnalytics().logEvent("MainActivity.Kt", "drawer_rate_us");
                MainActivityBinding binding = mainActivity.binding;
                // A null binding means the activity's views were never bound, so
                // throwUninitializedPropertyAccessException is called instead.
                if (binding != null) {
                    binding.drawerLayout.closeDrawers();
                    // The market scheme opens the store app for this package; if no activity
                    // handles it, the catch below retries with the web URL.
                    Uri parse = Uri.parse("market://details?id=" + mainActivity.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    // NO_HISTORY | NEW_DOCUMENT | MULTIPLE_TASK
                    intent.addFlags(1208483840);
                    try {
                        mainActivity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // The fallback intent has no extra flags and is not guarded, so if nothing
                        // handles the web URL either, the exception leaves onClick.
                        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
                        return;
                    }
                } else {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    // This ends the branch for the compiler after throwUninitializedPropertyAccessException.
                    throw null;
                }
        }
    }
}
