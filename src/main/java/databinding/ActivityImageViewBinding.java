/*
 * Inflates layout activity_image_view and resolves all its child views once, so the activity reads
 * ready fields. inflate() creates the root, the private constructor finds each child by id under
 * it, and getRoot() hands the root to setContentView. Because all lookups happen in one place, the
 * fields are only valid for the root they were found under.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.manager.fileexplorer.filemanager.R;

/** View binding of layout activity_image_view (ImageViewActivity). */
public final class ActivityImageViewBinding {
    private final ConstraintLayout root;
    public final MaterialToolbar toolbarImageView;
    public final ViewPager2 viewpager;
    public final ConstraintLayout bottomNavigationImageview;
    public final ConstraintLayout bottomNavigationVideo;
    public final View clShareImageview;
    public final View clShareImageviewVideo;
    public final View clSetasImageview;
    public final View clDelete;
    public final View clDeleteImageviewVideo;
    public final View clFavorite;
    public final View clFavoriteImageviewVideo;
    public final View clInfo;
    public final View clInfoImageviewVideo;
    public final ImageView ivFavorite;
    public final ImageView ivFavoriteVideo;

    /**
     * findChildViewById searches the root's descendants and returns null when an id is absent, so
     * a field is null when the layout lacks that id rather than failing here.
     */
    private ActivityImageViewBinding(ConstraintLayout root) {
        this.root = root;
        toolbarImageView = ViewBindings.findChildViewById(root, R.id.toolbar_image_view);
        viewpager = ViewBindings.findChildViewById(root, R.id.viewpager);
        bottomNavigationImageview = ViewBindings.findChildViewById(root, R.id.bottom_navigation_imageview);
        bottomNavigationVideo = ViewBindings.findChildViewById(root, R.id.bottom_navigation_video);
        clShareImageview = ViewBindings.findChildViewById(root, R.id.cl_share_imageview);
        clShareImageviewVideo = ViewBindings.findChildViewById(root, R.id.cl_share_imageview_video);
        clSetasImageview = ViewBindings.findChildViewById(root, R.id.cl_setas_imageview);
        clDelete = ViewBindings.findChildViewById(root, R.id.cl_delete);
        clDeleteImageviewVideo = ViewBindings.findChildViewById(root, R.id.cl_delete_imageview_video);
        clFavorite = ViewBindings.findChildViewById(root, R.id.cl_favorite);
        clFavoriteImageviewVideo = ViewBindings.findChildViewById(root, R.id.cl_favorite_imageview_video);
        clInfo = ViewBindings.findChildViewById(root, R.id.cl_info);
        clInfoImageviewVideo = ViewBindings.findChildViewById(root, R.id.cl_info_imageview_video);
        ivFavorite = ViewBindings.findChildViewById(root, R.id.iv_favorite);
        ivFavoriteVideo = ViewBindings.findChildViewById(root, R.id.iv_favorite_video);
    }

    /**
     * There is no parent and attachToRoot is false, so the caller attaches the root. The cast
     * requires the layout's top element to be a ConstraintLayout, or it throws ClassCastException.
     */
    public static ActivityImageViewBinding inflate(LayoutInflater inflater) {
        return new ActivityImageViewBinding((ConstraintLayout) inflater.inflate(R.layout.activity_image_view, null, false));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
