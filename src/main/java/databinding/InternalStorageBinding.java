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
    public final LottieAnimationView animation;
    public final ConstraintLayout bottomNavigation;
    public final ConstraintLayout cancelCopy;
    public final ConstraintLayout clCopy;
    public final ConstraintLayout clCopyInternal;
    /** clCopyInternal under the names the copy listeners read. */
    public final ConstraintLayout pasteLayout;
    public final ConstraintLayout emptyLayout;
    public final ConstraintLayout clCut;
    public final ConstraintLayout clDetail;
    public final ConstraintLayout clFavorite;
    public final ConstraintLayout clMore;
    public final ConstraintLayout clRename;
    public final FrameLayout frameInternalBanner;
    public final ImageView ivFavorite;
    /** ivFavorite under the name the favourite listener reads. */
    public final ImageView favoriteButton;
    public final ConstraintLayout clPasteCopy;
    /** clPasteCopy under the name CopyActionClickListener reads. */
    public final ConstraintLayout pasteButton;
    public final RecyclerView recyclerviewInternalStorage;
    public final SearchView searchviewInternal;
    public final HorizontalScrollView textScroll;
    /** textScroll under the name the scroll runnables read. */
    public final HorizontalScrollView scrollView;
    public final MaterialToolbar toolbarInternal;
    public final MaterialToolbar toolbarSelected;
    public final TextView tvItemsSelected;
    public final TextView tvPath;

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
        this.pasteLayout = clCopyInternal;
        this.emptyLayout = clCopyInternal;
        this.clCut = clCut;
        this.clDetail = clDetail;
        this.clFavorite = clFavorite;
        this.clMore = clMore;
        this.clRename = clRename;
        this.frameInternalBanner = frameInternalBanner;
        this.ivFavorite = ivFavorite;
        this.favoriteButton = ivFavorite;
        this.clPasteCopy = clPasteCopy;
        this.pasteButton = clPasteCopy;
        this.recyclerviewInternalStorage = recyclerviewInternalStorage;
        this.searchviewInternal = searchviewInternal;
        this.textScroll = textScroll;
        this.scrollView = textScroll;
        this.toolbarInternal = toolbarInternal;
        this.toolbarSelected = toolbarSelected;
        this.tvItemsSelected = tvItemsSelected;
        this.tvPath = tvPath;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
