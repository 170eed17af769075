/*
 * Holds every view of the folder-browsing screen, built from views looked up by the caller. Other
 * classes reach the screen through it; for example, FolderListingObserver toggles animation. The
 * constructor only stores the arguments, so nulls pass through unchanged.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

/** Views of layout activity_internal_storage, looked up by InternalStorage.onCreate. */
public final class InternalStorageBinding {
    public final ConstraintLayout root;
    /**
     * Shown by FolderListingObserver when a listing comes back empty and hidden otherwise.
     */
    public final LottieAnimationView animation;
    public final ConstraintLayout bottomNavigation;
    public final ConstraintLayout cancelCopy;
    public final ConstraintLayout clCopy;
    public final ConstraintLayout clCopyInternal;
    public final ConstraintLayout clCut;
    public final ConstraintLayout clDetail;
    public final ConstraintLayout clFavorite;
    public final ConstraintLayout clMore;
    public final ConstraintLayout clRename;
    public final FrameLayout frameInternalBanner;
    public final ImageView ivFavorite;
    public final ConstraintLayout clPasteCopy;
    public final RecyclerView recyclerviewInternalStorage;
    public final SearchView searchviewInternal;
    public final HorizontalScrollView textScroll;
    /**
     * Two toolbars share the screen: the normal one and the one used while items are selected.
     */
    public final MaterialToolbar toolbarInternal;
    public final MaterialToolbar toolbarSelected;
    public final TextView tvItemsSelected;
    public final TextView tvPath;

    /**
     * Twenty-one arguments, many of them ConstraintLayouts in a row, so a swapped pair still
     * compiles and binds the wrong view. Keep the argument order the same as the parameter order.
     */
    public InternalStorageBinding(ConstraintLayout root, LottieAnimationView animation, ConstraintLayout bottomNavigation,
            ConstraintLayout cancelCopy, ConstraintLayout clCopy, ConstraintLayout clCopyInternal, ConstraintLayout clCut,
            ConstraintLayout clDetail, ConstraintLayout clFavorite, ConstraintLayout clMore, ConstraintLayout clRename,
            FrameLayout frameInternalBanner, ImageView ivFavorite, ConstraintLayout clPasteCopy,
            RecyclerView recyclerviewInternalStorage, SearchView searchviewInternal, HorizontalScrollView textScroll,
            MaterialToolbar toolbarInternal, MaterialToolbar toolbarSelected, TextView tvItemsSelected, TextView tvPath) {
        this.root = root;
        this.animation = animation;
        this.bottomNavigation = bottomNavigation;
        this.cancelCopy = cancelCopy;
        this.clCopy = clCopy;
        this.clCopyInternal = clCopyInternal;
        this.clCut = clCut;
        this.clDetail = clDetail;
        this.clFavorite = clFavorite;
        this.clMore = clMore;
        this.clRename = clRename;
        this.frameInternalBanner = frameInternalBanner;
        this.ivFavorite = ivFavorite;
        this.clPasteCopy = clPasteCopy;
        this.recyclerviewInternalStorage = recyclerviewInternalStorage;
        this.searchviewInternal = searchviewInternal;
        this.textScroll = textScroll;
        this.toolbarInternal = toolbarInternal;
        this.toolbarSelected = toolbarSelected;
        this.tvItemsSelected = tvItemsSelected;
        this.tvPath = tvPath;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
