/*
 * Holds typed references to the views of the Categories screen, so callers read fields instead of
 * looking views up. inflate builds the layout, then the private constructor finds every child once
 * by id. All fields are final, so each keeps the view found at construction even if the layout is
 * changed later. The selection toolbar, the item count text, the list and the action bar are
 * separate views, while the paste bar sits behind several fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.manager.fileexplorer.filemanager.R;

/** Views of layout activity_categories (Categories). */
public final class CategoriesBinding {
    private final ConstraintLayout root;
    public final MaterialToolbar toolbar;
    public final MaterialToolbar toolbarSelected;
    public final TextView tvItemsSelected;
    public final RecyclerView recyclerView;
    /** The actions on the selection: copy, cut, rename, favourite, details, delete, more. */
    public final ConstraintLayout bottomNavigation;
    public final ConstraintLayout clCopy;
    public final ConstraintLayout clCut;
    public final ConstraintLayout clRename;
    public final ConstraintLayout clFavorite;
    public final ImageView favoriteIcon;
    public final ConstraintLayout clDetail;
    public final ConstraintLayout clDelete;
    public final ConstraintLayout clMore;
    /** The paste bar shown while a copy or cut waits; the listeners name it three ways. */
    public final ConstraintLayout bottomBar;
    public final ConstraintLayout selectionLayout;
    public final ConstraintLayout pasteLayout;
    public final ConstraintLayout cancelCopy;
    public final ConstraintLayout pasteButton;

    /**
     * Each lookup searches the root's descendants by id. A view missing from the layout leaves its
     * field null instead of failing here.
     */
    private CategoriesBinding(ConstraintLayout root) {
        this.root = root;
        toolbar = ViewBindings.findChildViewById(root, R.id.toolbar_categories);
        toolbarSelected = ViewBindings.findChildViewById(root, R.id.toolbar_selectedfiles_categories);
        tvItemsSelected = ViewBindings.findChildViewById(root, R.id.tv_items_selected_categories);
        recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerview_categories);
        bottomNavigation = ViewBindings.findChildViewById(root, R.id.bottom_navigation_categories);
        clCopy = ViewBindings.findChildViewById(root, R.id.cl_copy);
        clCut = ViewBindings.findChildViewById(root, R.id.cl_cut);
        clRename = ViewBindings.findChildViewById(root, R.id.cl_Rename);
        clFavorite = ViewBindings.findChildViewById(root, R.id.cl_favorite);
        favoriteIcon = ViewBindings.findChildViewById(root, R.id.iv_favorite);
        clDetail = ViewBindings.findChildViewById(root, R.id.cl_detail);
        clDelete = ViewBindings.findChildViewById(root, R.id.cl_delete);
        clMore = ViewBindings.findChildViewById(root, R.id.cl_more);
        bottomBar = ViewBindings.findChildViewById(root, R.id.cl_copy_categories);
        // selectionLayout and pasteLayout refer to the very same view as bottomBar. Changing
        // visibility through any one of the three changes what the other two show.
        selectionLayout = bottomBar;
        pasteLayout = bottomBar;
        cancelCopy = ViewBindings.findChildViewById(root, R.id.cancel_copy_categories);
        pasteButton = ViewBindings.findChildViewById(root, R.id.paste_copy_categories);
    }

    public static CategoriesBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the returned root is not attached
        // anywhere yet and the caller decides where it goes. The cast requires the layout's root
        // view to be a ConstraintLayout.
        View view = inflater.inflate(R.layout.activity_categories, null, false);
        return new CategoriesBinding((ConstraintLayout) view);
    }

    /**
     * Returns the same ConstraintLayout that inflate created and passed to the constructor.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
