package ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.R;

import com.google.android.material.internal.ThemeEnforcement;

/**
 * Linear indicator that reads its own animation type and direction attributes, then validates them
 * against the corner radius and colors set up by ProgressIndicatorSpec.
 */
public final class LinearProgressIndicatorView extends ProgressIndicatorSpec {
    public int indeterminateAnimationType;
    public boolean drawHorizontallyInverse;
    public int indicatorDirection;

    public LinearProgressIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.linearProgressIndicatorStyle,
                R.style.Widget_MaterialComponents_LinearProgressIndicator);
        int style = LinearProgressIndicator.DEF_STYLE_RES;
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, com.google.android.material.R.styleable.LinearProgressIndicator, R.attr.linearProgressIndicatorStyle,
                style);
        // Attribute index 0 defaults to 1 and index 1 defaults to 0 when the XML leaves them
        // unset.
        this.indeterminateAnimationType = a.getInt(com.google.android.material.R.styleable.LinearProgressIndicator_indeterminateAnimationType,
                LinearProgressIndicator.INDETERMINATE_ANIMATION_TYPE_DISJOINT);
        this.indicatorDirection = a.getInt(com.google.android.material.R.styleable.LinearProgressIndicator_indicatorDirectionLinear,
                LinearProgressIndicator.INDICATOR_DIRECTION_LEFT_TO_RIGHT);
        // Recycle only after both reads; the array cannot be used afterwards.
        a.recycle();
        // Runs after indeterminateAnimationType is read so the check sees the XML value, and throws before
        // drawHorizontallyInverse is set.
        validateSpec();
        this.drawHorizontallyInverse = this.indicatorDirection == LinearProgressIndicator.INDICATOR_DIRECTION_RIGHT_TO_LEFT;
    }

    // Animation type 0 requires square corners and at least three indicator colors.
    @Override
    public final void validateSpec() {
        // Only type 0 has constraints; every other type passes unchecked.
        if (this.indeterminateAnimationType != LinearProgressIndicator.INDETERMINATE_ANIMATION_TYPE_CONTIGUOUS) {
            return;
        }
        if (this.trackCornerRadius > 0) {
            throw new IllegalArgumentException(
                    "Rounded corners are not supported in contiguous indeterminate animation.");
        } else if (this.indicatorColors.length < 3) {
            throw new IllegalArgumentException(
                    "Contiguous indeterminate animation must be used with 3 or more indicator colors.");
        }
    }
}
