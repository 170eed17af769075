/*
 * Holds typed references to the views of layout activity_apps, so callers use fields instead of
 * repeated lookups. The constructor only stores what it receives, so every field is exactly the
 * view the caller looked up, null included.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/** View binding of layout activity_apps (AppsActivity builds it from the looked-up views). */
public final class ActivityAppsBinding {
    private final ConstraintLayout root;
    public final FrameLayout frameAppsBanner;
    public final ProgressBar piApps;
    public final RecyclerView recyclerviewApps;
    public final MaterialToolbar toolbarApps;

    /**
     * The four child views have different types, so an argument passed in the wrong place fails to
     * compile.
     */
    public ActivityAppsBinding(ConstraintLayout root, FrameLayout frameAppsBanner, ProgressBar piApps,
                               RecyclerView recyclerviewApps, MaterialToolbar toolbarApps) {
        this.root = root;
        this.frameAppsBanner = frameAppsBanner;
        this.piApps = piApps;
        this.recyclerviewApps = recyclerviewApps;
        this.toolbarApps = toolbarApps;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
