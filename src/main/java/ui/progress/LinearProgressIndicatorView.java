package ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.R;

import com.google.android.material.internal.ThemeEnforcement;
import ui.progress.c_2;

/**
 * Linear indicator that reads its own animation type and direction attributes, then validates them
 * against the corner radius and colors set up by c_2.
 */
public final class LinearProgressIndicatorView extends c_2 {
    public int animationType;
    public boolean contiguousMode;
    public int indicatorDirection;

    public LinearProgressIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.linearProgressIndicatorStyle,
                R.style.Widget_MaterialComponents_LinearProgressIndicator);
        int style = LinearProgressIndicator.DEF_STYLE_RES;
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, com.google.android.material.R.styleable.LinearProgressIndicator, R.attr.linearProgressIndicatorStyle,
                R.style.Widget_MaterialComponents_LinearProgressIndicator);
        // Attribute index 0 defaults to 1 and index 1 defaults to 0 when the XML leaves them
        // unset.
        this.animationType = a.getInt(0, 1);
        this.indicatorDirection = a.getInt(1, 0);
        // Recycle only after both reads; the array cannot be used afterwards.
        a.recycle();
        // Runs after animationType is read so the check sees the XML value, and throws before
        // contiguousMode is set.
        a();
        this.contiguousMode = this.indicatorDirection == 1;
    }

    // Animation type 0 requires square corners and at least three indicator colors.
    @Override
    public final void a() {
        // Only type 0 has constraints; every other type passes unchecked.
        if (this.animationType != 0) {
            return;
        }
        if (this.b > 0) {
            throw new IllegalArgumentException(
                    "Rounded corners are not supported in contiguous indeterminate animation.");
        } else if (this.c.length < 3) {
            throw new IllegalArgumentException(
                    "Contiguous indeterminate animation must be used with 3 or more indicator colors.");
        }
    }
}
