/*
 * Groups the buttons and rows of the navigation drawer, so MainActivityBinding can expose them as
 * one field. It has no root of its own; it only stores the views it is given.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** View binding of the drawer include of activity_main (layout main_drawer). */
public final class DrawerBinding {
    public final MaterialButton btnRemoveAd;
    public final ConstraintLayout clDownloads;
    public final ConstraintLayout clFeedback;
    public final ConstraintLayout clLanguage;
    public final ConstraintLayout clMainStorage;
    public final ConstraintLayout clMoreApp;
    public final ConstraintLayout clPrivacyPolicy;
    public final ConstraintLayout clRateUs;
    public final ConstraintLayout clRecycleBin;
    public final ConstraintLayout clShareApp;

    /**
     * Nine of the ten arguments are ConstraintLayouts, so two swapped arguments still compile and
     * silently bind a row to the wrong field. Keep the call order the same as the parameter order.
     */
    public DrawerBinding(MaterialButton btnRemoveAd, ConstraintLayout clDownloads, ConstraintLayout clFeedback,
                         ConstraintLayout clLanguage, ConstraintLayout clMainStorage, ConstraintLayout clMoreApp,
                         ConstraintLayout clPrivacyPolicy, ConstraintLayout clRateUs, ConstraintLayout clRecycleBin,
                         ConstraintLayout clShareApp) {
        this.btnRemoveAd = btnRemoveAd;
        this.clDownloads = clDownloads;
        this.clFeedback = clFeedback;
        this.clLanguage = clLanguage;
        this.clMainStorage = clMainStorage;
        this.clMoreApp = clMoreApp;
        this.clPrivacyPolicy = clPrivacyPolicy;
        this.clRateUs = clRateUs;
        this.clRecycleBin = clRecycleBin;
        this.clShareApp = clShareApp;
    }
}
