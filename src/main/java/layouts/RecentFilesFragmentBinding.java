/*
 * Holds the root, list and clear-all text of the recent-files layout. The constructor only stores
 * the looked-up views.
 */
package layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout fragment_recent_files (RecentFilesFragment builds it from the looked-up views). */
public final class RecentFilesFragmentBinding {
    private final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TextView clearAll;

    public RecentFilesFragmentBinding(ConstraintLayout root, RecyclerView recyclerView, TextView clearAll) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.clearAll = clearAll;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
