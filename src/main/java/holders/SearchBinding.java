/*
 * Holds the root, progress bar, result list and toolbar of the search screen. The constructor only
 * stores the views it is given.
 */
package holders;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_search (Search), built by Search.onCreate. */
public final class SearchBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    /**
     * All four views have different types, so a wrong argument order fails to compile.
     */
    public SearchBinding(ConstraintLayout root, ProgressBar progressBar, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
