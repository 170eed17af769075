/*
 * Holds the home layout's scroll root and its nine category cards in fields assigned once in the
 * constructor, so callers attach click listeners without repeated view lookups.
 */
package bindings;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout fragment_home (HomeFragment builds it from the looked-up views). */
public final class HomeFragmentBinding {
    /**
     * Private, unlike the cards, and reached only through getRoot, the same accessor shape that
     * generated view bindings use.
     */
    private final NestedScrollView root;
    public final MaterialCardView mcApks;
    public final MaterialCardView mcApps;
    public final MaterialCardView mcAudio;
    public final MaterialCardView mcDocuments;
    public final MaterialCardView mcDownload;
    public final MaterialCardView mcImages;
    public final MaterialCardView mcRecycleBin;
    public final MaterialCardView mcStorage;
    public final MaterialCardView mcVideos;

    /**
     * Takes the cards in alphabetical order of their names; passing them in another order silently
     * swaps fields, since all of them share one type.
     */
    public HomeFragmentBinding(NestedScrollView root, MaterialCardView mcApks, MaterialCardView mcApps,
                               MaterialCardView mcAudio, MaterialCardView mcDocuments, MaterialCardView mcDownload,
                               MaterialCardView mcImages, MaterialCardView mcRecycleBin, MaterialCardView mcStorage,
                               MaterialCardView mcVideos) {
        this.root = root;
        this.mcApks = mcApks;
        this.mcApps = mcApps;
        this.mcAudio = mcAudio;
        this.mcDocuments = mcDocuments;
        this.mcDownload = mcDownload;
        this.mcImages = mcImages;
        this.mcRecycleBin = mcRecycleBin;
        this.mcStorage = mcStorage;
        this.mcVideos = mcVideos;
    }

    public NestedScrollView getRoot() {
        return root;
    }
}
