/*
 * Holds the root, continue button, close icon and price text of the in-app screen. root is public
 * and is also returned by getRoot(), so either gives the same view.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of activity_in_app (written by hand; InAppActivity looks the views up itself). */
public final class InAppBinding {
    public final ConstraintLayout root;
    public final Button continueButton;
    public final ImageView ivCross;
    public final TextView tvPrice;

    public InAppBinding(ConstraintLayout root, Button continueButton, ImageView ivCross, TextView tvPrice) {
        this.root = root;
        this.continueButton = continueButton;
        this.ivCross = ivCross;
        this.tvPrice = tvPrice;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
