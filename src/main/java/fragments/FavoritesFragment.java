/*
 * Favourites tab. It observes the favourite rows through FileViewModel's dao, copies each emission
 * into filesList and gives it to FilesAdapter. Taps come back through onFileSelected. Images and
 * videos are gathered into the static imageVideoList, and ImageViewActivity is opened at the
 * tapped item's index. Any other file is opened by an external app through a FileProvider URI and
 * is marked recent in the database first.
 */
package fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FilesAdapter;
import app.callbacks.OnFileSelectedListener;
import app.database.FileViewModel;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.io.FilesKt;
import model.FileItem;

/**
 * Favourites tab: lists the favourite files of the database (newest first). A tap opens the file as
 * the Recent tab does; the heart of a row removes it from the favourites.
 */
public final class FavoritesFragment extends Fragment implements OnFileSelectedListener {
    /** The images and videos of the list, handed to ImageViewActivity ("from" = "favorite"). */
    public static ArrayList<FileItem> imageVideoList = new ArrayList<>();
    /**
     * Replaced with a fresh copy on each emission, never edited in place.
     */
    public ArrayList<FileItem> filesList = new ArrayList<>();
    public FileViewModel viewModel;
    public FilesAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(FileViewModel.class);
        adapter = new FilesAdapter(this, "favorite", "internal", requireActivity());
        adapter.favoriteStore = viewModel;
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_favorites);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // getViewLifecycleOwner ends the observation when the view is destroyed, so a recreated
        // view does not add a second observer.
        viewModel.dao.observeFileItems().observe(getViewLifecycleOwner(), files -> {
            filesList = new ArrayList<>(files);
            adapter.updateFiles(filesList);
        });
    }

    @Override
    public final void onFileSelected(FileItem file, int position) {
        // Types 3 and 1 open in the internal pager; every other type goes to an external app.
        if (file.fileType == 3 || file.fileType == 1) {
            imageVideoList.clear();
            int current = 0;
            // The index is counted within the filtered list, not filesList. Example: filesList is
            // [A type 3, B other, C type 1] and C is tapped; imageVideoList becomes [A, C], so
            // current is 1 although C is row 2.
            for (FileItem item : filesList) {
                if (item.fileType == 3 || item.fileType == 1) {
                    // Matching is by path; if two entries share the tapped path, the later one's
                    // index wins.
                    if (item.path.equals(file.path)) {
                        current = imageVideoList.size();
                    }
                    imageVideoList.add(item);
                }
            }
            Intent intent = new Intent(requireContext(), ImageViewActivity.class);
            intent.putExtra("currentPosition", current);
            intent.putExtra("from", "favorite");
            startActivity(intent);
            return;
        }
        File fileObj = new File(file.path);
        // The authority is the package name plus ".provider", and the file must lie under a path
        // that provider is set up to share, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", fileObj);
        // .apk gets the package-archive type; any other file gets a type from its extension, for
        // example "pdf" for report.pdf. Unknown extensions give a null type.
        String type = fileObj.getName().endsWith(".apk") ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(fileObj));
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(uri, type);
        // setFlags replaces any earlier flags; the read grant lets the receiving app open the
        // content URI.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opening a file makes it recent, as on the Recent tab.
        file.isRecent = true;
        file.recentDate = System.currentTimeMillis();
        // The update runs before the launch, so the file is marked recent even when no app can
        // open it.
        viewModel.update(file);
        try {
            startActivity(viewIntent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), "No App found to handle this action!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Selection callbacks do nothing on this tab.
     */
    @Override
    public final void onSelectionStarted(FileItem file) {
    }

    @Override
    public final void onSelectionChanged() {
    }
}
