/*
 * Inflates layout activity_video_view and finds its toolbar and player view under the root, once.
 * VideoViewActivity calls inflate(), then passes getRoot() to setContentView.
 */
package databinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.manager.fileexplorer.filemanager.R;

/** View binding of layout activity_video_view (VideoViewActivity). */
public final class ActivityVideoViewBinding {
    private final ConstraintLayout root;
    public final MaterialToolbar toolbar;
    public final PlayerView playerView;

    /**
     * Each lookup returns null when the id is missing from the layout.
     */
    private ActivityVideoViewBinding(ConstraintLayout root) {
        this.root = root;
        toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        playerView = ViewBindings.findChildViewById(root, R.id.playerView);
    }

    public static ActivityVideoViewBinding inflate(LayoutInflater inflater) {
        // The layout's top element must be a ConstraintLayout for this cast to succeed.
        return new ActivityVideoViewBinding((ConstraintLayout) inflater.inflate(R.layout.activity_video_view, null, false));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
