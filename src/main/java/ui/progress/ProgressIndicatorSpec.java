/*
 * Reads two Material attributes once, in the constructor, and leaves them in public fields for the
 * subclass to adjust; validateSpec is left for the subclass to implement.
 */
package ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Base of LinearProgressIndicatorView: the track corner radius and indicator colours of the
 * BaseProgressIndicator attributes; validateSpec() checks them against the subclass's own attributes.
 * (Material's BaseProgressIndicatorSpec cannot be extended outside its package.)
 */
public abstract class ProgressIndicatorSpec {
    public int trackCornerRadius;
    public int[] indicatorColors;

    public ProgressIndicatorSpec(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.BaseProgressIndicator, defStyleAttr, defStyleRes);
        this.trackCornerRadius = a.getDimensionPixelSize(com.google.android.material.R.styleable.BaseProgressIndicator_trackCornerRadius, 0);
        // Only one colour is read, so indicatorColors always starts with a single entry, which is
        // 0 when the attribute is unset.
        this.indicatorColors = new int[] {a.getColor(com.google.android.material.R.styleable.BaseProgressIndicator_indicatorColor, 0)};
        // Recycling returns the TypedArray to its pool, so it must come after the last read.
        a.recycle();
    }

    public abstract void validateSpec();
}
