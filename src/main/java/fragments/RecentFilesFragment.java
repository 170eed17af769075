/*
 * Shows the recent-files list and opens a file when it is tapped. onViewCreated sets up a
 * RecyclerView with a lazily built FilesAdapter and observes the FileViewModel DAO's recent-files
 * LiveData through RecentFilesObserver, tied to the view lifecycle. On onFileSelected, images and
 * videos are collected into the static photoVideoList and shown in ImageViewActivity. Other files
 * are sent out with an ACTION_VIEW intent and marked recent in the database. The logger, adapter
 * and view model are each created on first access, after the fragment is attached.
 */
package fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppLogger;

import app.adapters.FilesAdapter;
import app.database.FileViewModel;
import app.listeners.OptionsMenuClickListener;

import app.callbacks.OnFileSelectedListener;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;

import layouts.RecentFilesFragmentBinding;

import model.FileItem;

import observers.RecentFilesObserver;

import runtime.Checks;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import androidx.viewbinding.ViewBindings;
import storage.FileUtils;

public final class RecentFilesFragment extends Fragment implements OnFileSelectedListener {
    /**
     * onFileSelected reads this list by itemIndex, so it must be in the same order as the list
     * that index refers to.
     */
    public ArrayList<FileItem> filesList = new ArrayList<>();
    /**
     * The viewer intent carries only a position and a source tag, not the list itself; the list is
     * left in this static field. It stays null until onViewCreated assigns it.
     */
    public static ArrayList<FileItem> photoVideoList;
    public RecentFilesFragmentBinding binding;
    public final Lazy logger;
    /**
     * Created on first use, so requireActivity() is not called during construction.
     */
    public final Lazy adapter;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the FileViewModel is kept in the
     * fragment's ViewModelStore across configuration changes.
     */
    public final Lazy viewModel;

    /**
     * Sets up three lazy suppliers. None of them touches the context or the activity until it is
     * first read.
     */
    public RecentFilesFragment() {
        final class RecentLoggerInitializer extends Lambda implements Function0 {
            public RecentLoggerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new AppLogger(RecentFilesFragment.this.requireContext());
            }
        }
        RecentLoggerInitializer loggerInitializer = new RecentLoggerInitializer();
        logger = LazyKt.lazy(loggerInitializer);
        final class RecentAdapterInitializer extends Lambda implements Function0 {
            public RecentAdapterInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                RecentFilesFragment fragment;
                // requireActivity() throws if the fragment isn't attached. onViewCreated is where
                // the adapter is first forced.
                return new FilesAdapter(fragment = RecentFilesFragment.this, "recent", "internal", fragment.requireActivity());
            }
        }
        RecentAdapterInitializer adapterInitializer = new RecentAdapterInitializer();
        adapter = LazyKt.lazy(adapterInitializer);
        final class RecentViewModelInitializer extends Lambda implements Function0 {
            public RecentViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // get returns the FileViewModel already stored for this owner if one exists, so
                // every access shares one instance.
                return new ViewModelProvider(RecentFilesFragment.this).get(FileViewModel.class);
            }
        }
        RecentViewModelInitializer viewModelInitializer = new RecentViewModelInitializer();
        viewModel = LazyKt.lazy(viewModelInitializer);
    }

    /**
     * Selection callbacks are ignored on this screen; only onFileSelected acts.
     */
    @Override
    public final void onSelectionChanged() {
    }

    @Override
    public final void onSelectionStarted(FileItem item) {
    }

    @Override
    public final void onFileSelected(FileItem file, int itemIndex) {
        {
            ArrayList<FileItem> photoVideos;
            // Images (1) and videos (3) open in the built-in viewer, everything else in an external app.
            if (file.fileType == 3 || file.fileType == 1) {
                photoVideos = photoVideoList;
                // photoVideoList is assigned only in onViewCreated, so a call that comes before it
                // ends in an uninitialized-property exception.
                if (photoVideoList == null) {
                    Checks.throwUninitializedPropertyAccessException("photoVideoList");
                    throw null;
                }

                // Cleared and refilled on every tap, so it holds only the images and videos of the
                // current filesList.
                photoVideos.clear();
                int clickedPosition = 0;
                FileItem currentFile = filesList.get(itemIndex);
                Checks.checkValueNotNull("filesList[index]", currentFile);

                // clickedPosition is the list size just before the matching item is added, which
                // is the item's index among photos and videos only. For example, for [image A, pdf
                // B, video C] with C tapped, the list becomes [A, C] and clickedPosition is 1. If
                // equal items repeat, the last match wins.
                for (FileItem item : filesList) {
                    if (item.fileType != 3 && item.fileType != 1) {
                        continue;
                    }

                    if (Checks.areEqual(currentFile, item)) {
                        photoVideos = photoVideoList;
                        clickedPosition = photoVideos.size();
                    }

                    photoVideos = photoVideoList;
                    photoVideos.add(item);
                }

                {
                    Intent intent = new Intent(requireContext(), ImageViewActivity.class);
                    intent.putExtra("currentPosition", clickedPosition);
                    intent.putExtra("from", "recent");
                    // Started for a result, so the viewer's outcome comes back to this fragment
                    // under request code 2.
                    startActivityForResult(intent, 2);
                }
            } else {
                File fileObj = new File(file.path);
                Uri uri;
                if (Build.VERSION.SDK_INT > 23) {
                    // The authority is the package name plus ".provider". It has to match a
                    // FileProvider authority declared in the manifest.
                    uri = FileProvider.getUriForFile(requireContext(), requireActivity().getApplicationContext().getPackageName() + ".provider", fileObj);
                } else {
                    uri = Uri.fromFile(fileObj);
                }

                MimeTypeMap mime = MimeTypeMap.getSingleton();
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                String uriStr = uri.toString();
                Checks.checkValueNotNull("uri.toString()", uriStr);

                // The check runs on the URI text and is case-sensitive (ignoreCase false), so a
                // name ending in ".APK" falls through to the extension lookup. That lookup gives a
                // null type for unknown extensions.
                if (StringsKt.endsWith(uriStr, ".apk", false)) {
                    viewIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    viewIntent.setDataAndType(uri, mime.getMimeTypeFromExtension(FilesKt.getExtension(fileObj)));
                }

                // Needed when the start is not tied to an activity task. This flag is kept because
                // the read grant below is added with addFlags.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The file is recorded as recent before the launch, so it stays recorded even if
                // no app can open it. An existing row for the path is updated; otherwise a new
                // item is built from the path and inserted.
                FileItem existingFile = getViewModel().getFile(fileObj.getPath());
                FileItem fileItem;
                if (existingFile != null) {
                    fileItem = existingFile;
                    existingFile.isRecent = true;
                    // Stored as epoch milliseconds, which is the timestamp of this open.
                    fileItem.recentDate = System.currentTimeMillis();
                    getViewModel().update(fileItem);
                } else {
                    String filePath = fileObj.getPath();
                    Checks.checkValueNotNull("file.path", filePath);
                    fileItem = FileUtils.toFileItem(filePath);
                    fileItem.isRecent = true;
                    fileItem.recentDate = System.currentTimeMillis();
                    getViewModel().insert(fileItem);
                }

                // addFlags keeps NEW_TASK; a second setFlags call would clear it. The grant lets
                // the receiving app read the content URI.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                {
                    // startActivity throws ActivityNotFoundException when no app handles the data
                    // and type. The catch turns any exception into a toast and returns normally.
                    try {
                        startActivity(viewIntent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(requireContext(), "No App found to handle this action!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameterNotNull("inflater", inflater);
        ((AppLogger) logger.getValue()).logEvent("RecentFragment.Kt", "recent_fragment");
        View view = inflater.inflate(R.layout.fragment_recent_files, container, false);

        // missingId is updated before each lookup, so the exception below names the first view
        // that is absent.
        int missingId = R.id.recyclerview_recentfiles;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerview_recentfiles);
        if (recyclerView != null) {
            missingId = R.id.tv_clear_all;
            TextView clearAll = (TextView) ViewBindings.findChildViewById(view, R.id.tv_clear_all);
            if (clearAll != null) {
                ConstraintLayout root;
                binding = new RecentFilesFragmentBinding(root = (ConstraintLayout) view, recyclerView, clearAll);
                Checks.checkValueNotNull("binding.root", root);
                return root;
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkParameterNotNull("view", view);

        // A fresh list on each view creation, so items left from an earlier view are dropped.
        photoVideoList = new ArrayList();

        {
            ((TextView) binding.clearAll).setOnClickListener(new OptionsMenuClickListener(2, (Fragment) this));
        }

        {
            RecyclerView recyclerView = binding.recyclerView;
            // The layout manager is set before the adapter so the RecyclerView can lay out rows as
            // soon as data arrives.
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        }

        {
            // Forcing the lazy here creates the FilesAdapter while the activity is available.
            binding.recyclerView.setAdapter((FilesAdapter) adapter.getValue());
        }

        LiveData recentFiles = getViewModel().dao.getRecentFiles();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Observing with the view's lifecycle owner removes the observer at onDestroyView, so a
        // recreated view doesn't end up with two observers.
        recentFiles.observe(viewLifecycleOwner, new RecentFilesObserver(this));
        getViewModel().dao.getRecentFiles();
    }

    /**
     * The first call creates the FileViewModel, and later calls return the same instance.
     */
    public final FileViewModel getViewModel() {
        return (FileViewModel) viewModel.getValue();
    }
}
