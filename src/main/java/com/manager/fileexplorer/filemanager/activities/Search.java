/*
 * Runs a file search for the "query" extra and lists the matches. onCreate binds the progress bar,
 * list and toolbar, queues a FileSearchTask on the view model's executor and observes its results
 * LiveData. Each update is pushed into the lazily built FilesAdapter. Tapping an entry routes it
 * by kind: folders, types 1 and 3, PDFs, and everything else.
 */
package com.manager.fileexplorer.filemanager.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.manager.fileexplorer.filemanager.R;

import app.listeners.CutActionListener;
import app.listeners.BaseClass;

import app.adapters.FilesAdapter;

import app.database.FileViewModel;
import app.database.FileSearchTask;

import androidx.viewbinding.ViewBindings;

import model.FileItem;

import java.io.File;

import holders.SearchBinding;

import analytics.AppLogger;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.callbacks.OnFileSelectedListener;
import app.share.StringUtils;

public final class Search extends BaseClass implements OnFileSelectedListener {

    public SearchBinding binding;

    /**
     * Search.this is passed as the first and last arguments. The activity implements
     * OnFileSelectedListener, whose methods are overridden below.
     */
    public final Lazy resultsAdapter = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new FilesAdapter(Search.this, "search", "internal", Search.this);
        }
    });

    public final Lazy logger = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new AppLogger(Search.this);
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view is required, and a missing one ends in the exception at the bottom of
        // onCreate.
        View view = getLayoutInflater().inflate(R.layout.activity_search, null, false);
        // Every view of the layout is required; id tracks the one being looked up
        int id = R.id.pi_search;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.pi_search);
        if (progressBar != null) {
            id = R.id.recyclerview_search;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerview_search);
            if (recyclerView != null) {
                id = R.id.toolbar_search;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar_search);
                if (toolbar != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new SearchBinding(root, progressBar, recyclerView, toolbar);
                    setContentView(root);

                    String query = getIntent().getStringExtra("query");

                    ((AppLogger) logger.getValue()).logEvent("Search.Kt", "search_activity");

                    FileViewModel database = getDatabase();

                    // The search runs on the executor, not on the main thread, so the list is
                    // filled later through the observer below. If the extra is absent, query is
                    // null and is passed through as is.
                    database.executor.execute(new FileSearchTask(query, database, false));

                    // For the query "cat" the title reads "Search Results : 'cat'". A null query
                    // shows as 'null'.
                    binding.toolbar.setTitle("Search Results : '" + query + "'");
                    binding.recyclerView.setAdapter((FilesAdapter) resultsAdapter.getValue());
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

                    // The observer is tied to this activity's lifecycle and is called on the main
                    // thread with each new results value. Every call replaces the adapter's data.
                    getDatabase().results.observe(this, results -> {
                        FilesAdapter adapter = (FilesAdapter) resultsAdapter.getValue();
                        FilesAdapter.setData(adapter, results, null);
                    });

                    // The navigation icon's listener gets this activity and 2.
                    binding.toolbar.setNavigationOnClickListener(new CutActionListener(this, 2));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSelectionChanged() {

    }

    @Override
    public final void onSelectionStarted(FileItem file) {

    }

    /**
     * The checks run in order, so a directory is routed as a folder before its fileType is looked
     * at.
     */
    @Override
    public final void onFileSelected(FileItem file, int position) {
        Intent intent;
        if (file.isDirectory) {
            String path;
            // Above API 29, the folder path is rebuilt from the parent and the name rather than
            // taken from path. For parent "/" and name "Docs" this gives "Docs/". For parent
            // "Music/" and name "Rock" it gives "Music/Rock/".
            if (Build.VERSION.SDK_INT > 29) {
                // Build the folder path from its parent path and name
                path = "/".equals(file.parent) ? "" : file.parent;
                path = path + file.name + "/";
            } else {
                path = file.path;
            }

            intent = new Intent(this, InternalStorage.class);
            intent.putExtra("path", path);
            intent.putExtra("type", "internal");
        } else if (file.fileType == 3 || file.fileType == 1) {
            intent = new Intent(this, ImageViewActivity.class);
            intent.putExtra("fileItem", file);
            intent.putExtra("from", "search");
        } else {
            // Files that are not PDFs are handed to openFile, and the early return skips
            // startActivity.
            if (!StringUtils.endsWith(file.path, ".pdf", true)) {
                File fileObj = new File(file.path);
                openFile(fileObj);
                return;
            }
            intent = new Intent(this, PdfViewActivity.class);
            intent.putExtra("path", file.path);
        }

        // Each branch that builds an intent reaches this call with its own extras.
        startActivity(intent);
    }
}
