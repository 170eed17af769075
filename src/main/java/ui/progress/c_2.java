package ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Base of LinearProgressIndicatorView: the track corner radius (b) and indicator colours (c) of
 * the BaseProgressIndicator attributes; a() checks them against the subclass's own attributes.
 * (Material's BaseProgressIndicatorSpec cannot be extended outside its package.)
 */
public abstract class c_2 {
    public int b;
    public int[] c;

    public c_2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.BaseProgressIndicator, defStyleAttr, defStyleRes);
        this.b = a.getDimensionPixelSize(com.google.android.material.R.styleable.BaseProgressIndicator_trackCornerRadius, 0);
        this.c = new int[] {a.getColor(com.google.android.material.R.styleable.BaseProgressIndicator_indicatorColor, 0)};
        a.recycle();
    }

    public abstract void a();
}
