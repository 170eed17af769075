/*
 * Holds the views of the recycle-bin screen, built from views the caller looked up. The
 * constructor only stores what it receives; appbar, deleteButton and restoreButton are the three
 * ConstraintLayouts that follow the root.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_recycle_bin (RecycleBinActivity builds it from the looked-up views). */
public final class RecycleBinBinding {
    private final ConstraintLayout root;
    /** bottom_navigation_recycleBin: the restore / delete bar shown while items are selected. */
    public final ConstraintLayout appbar;
    public final ConstraintLayout deleteButton;
    public final ConstraintLayout restoreButton;
    public final FrameLayout frameBanner;
    public final RecyclerView recyclerview;
    public final MaterialToolbar toolbar;
    /**
     * Swapped in for toolbar while a selection is active, with itemsSelected showing the count.
     */
    public final MaterialToolbar toolbarSelected;
    public final TextView itemsSelected;

    /**
     * The root and the next three arguments are all ConstraintLayouts, so a swapped order compiles
     * and binds the wrong bar or button.
     */
    public RecycleBinBinding(ConstraintLayout root, ConstraintLayout appbar, ConstraintLayout deleteButton,
                             ConstraintLayout restoreButton, FrameLayout frameBanner, RecyclerView recyclerview,
                             MaterialToolbar toolbar, MaterialToolbar toolbarSelected, TextView itemsSelected) {
        this.root = root;
        this.appbar = appbar;
        this.deleteButton = deleteButton;
        this.restoreButton = restoreButton;
        this.frameBanner = frameBanner;
        this.recyclerview = recyclerview;
        this.toolbar = toolbar;
        this.toolbarSelected = toolbarSelected;
        this.itemsSelected = itemsSelected;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
