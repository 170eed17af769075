/*
 * Called on every emission of the recent-files query. It gives the fragment its own copy of the
 * list, shows that copy through the adapter, and then starts a coroutine on the IO dispatcher that
 * receives the emitted list itself.
 */
package observers;

import androidx.lifecycle.Observer;

import app.adapters.FilesAdapter;
import app.jobs.Launcher;
import fragments.RecentFilesFragment;
import fragments.RemoveMissingFilesCoroutine;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import model.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Observes the recent files of the database for RecentFilesFragment: keeps the fragment's list and
 * the adapter's rows in step, then drops the entries whose files are gone from disk.
 */
public final class RecentFilesObserver implements Observer<List<FileItem>> {
    public final RecentFilesFragment fragment;

    public RecentFilesObserver(RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<FileItem> files) {
        // The copy keeps the fragment's list separate from the emitted list, which the coroutine
        // reads on another thread.
        fragment.filesList = new ArrayList<>(files);
        ((FilesAdapter) fragment.adapter.getValue()).updateFiles(fragment.filesList);
        Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), new RemoveMissingFilesCoroutine(files, fragment, null));
    }
}
