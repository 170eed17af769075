/*
 * Holds the root, the continue button and the read-more text of the privacy screen. The root is a
 * public field and is also returned by getRoot().
 */
package databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of activity_privacy (written by hand; PrivacyActivity looks the views up itself). */
public final class PrivacyBinding {
    public final ConstraintLayout root;
    public final Button continueButton;
    public final TextView tvReadMore;

    public PrivacyBinding(ConstraintLayout root, Button continueButton, TextView tvReadMore) {
        this.root = root;
        this.continueButton = continueButton;
        this.tvReadMore = tvReadMore;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
