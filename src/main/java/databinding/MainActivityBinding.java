/*
 * Holds the views of the main screen, including the drawer's views, which are grouped in a nested
 * DrawerBinding. The constructor only stores what it is given, and getRoot() returns the
 * DrawerLayout passed first.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout activity_main (MainActivity builds it from the looked-up views). */
public final class MainActivityBinding {
    /**
     * Returned by getRoot(); it is stored apart from the drawerLayout field, which comes from its
     * own argument.
     */
    private final DrawerLayout root;
    public final ConstraintLayout cancelCopyMain;
    public final ConstraintLayout clCopyMain;
    /**
     * Nested binding, so drawer rows are reached as drawer.clDownloads and so on.
     */
    public final DrawerBinding drawer;
    public final DrawerLayout drawerLayout;
    public final FrameLayout frameMainNative;
    public final ImageView ivPasteMain;
    public final TabLayout mainTablayout;
    public final MaterialToolbar mainToolbar;
    public final MaterialCardView mcBanner;
    public final ConstraintLayout pasteCopyMain;
    public final CircularProgressIndicator pi;
    public final TextView piText;
    public final SearchView searchviewMain;
    public final TextView tvFreeSpace;
    public final TextView tvPasteMain;
    public final ViewPager2 viewpager2;

    /**
     * Seventeen arguments, with several ConstraintLayouts and TextViews next to each other, so
     * swapped arguments compile and silently mix up fields. The first two arguments are both
     * DrawerLayouts and are stored separately.
     */
    public MainActivityBinding(DrawerLayout root, ConstraintLayout cancelCopyMain, ConstraintLayout clCopyMain,
                               DrawerBinding drawer, DrawerLayout drawerLayout, FrameLayout frameMainNative,
                               ImageView ivPasteMain, TabLayout mainTablayout, MaterialToolbar mainToolbar,
                               MaterialCardView mcBanner, ConstraintLayout pasteCopyMain, CircularProgressIndicator pi,
                               TextView piText, SearchView searchviewMain, TextView tvFreeSpace, TextView tvPasteMain,
                               ViewPager2 viewpager2) {
        this.root = root;
        this.cancelCopyMain = cancelCopyMain;
        this.clCopyMain = clCopyMain;
        this.drawer = drawer;
        this.drawerLayout = drawerLayout;
        this.frameMainNative = frameMainNative;
        this.ivPasteMain = ivPasteMain;
        this.mainTablayout = mainTablayout;
        this.mainToolbar = mainToolbar;
        this.mcBanner = mcBanner;
        this.pasteCopyMain = pasteCopyMain;
        this.pi = pi;
        this.piText = piText;
        this.searchviewMain = searchviewMain;
        this.tvFreeSpace = tvFreeSpace;
        this.tvPasteMain = tvPasteMain;
        this.viewpager2 = viewpager2;
    }

    public DrawerLayout getRoot() {
        return root;
    }
}
