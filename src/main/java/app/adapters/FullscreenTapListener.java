/*
 * Toggles fullscreen display of the pager on a confirmed single tap. It reads toolbar,
 * footerLayout and activity straight from the ImagePagerAdapter it is given, so those fields must
 * be set before a tap arrives. Toolbar visibility is the only state it consults, and it picks the
 * direction of the toggle.
 */
package app.adapters;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class FullscreenTapListener implements GestureDetector.OnDoubleTapListener {
    public final ImagePagerAdapter adapter;

    public FullscreenTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent p0) {
        // Returning false leaves double taps unhandled by this listener.
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent p0) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent p0) {
        // A visible toolbar means the page chrome is showing: hide the toolbar and footer, set the
        // window fullscreen and hide the navigation bar. bottomLayout is not touched either way.
        if (this.adapter.toolbar.getVisibility() == View.VISIBLE) {
            this.adapter.toolbar.animate().alpha(0.0f);
            this.adapter.toolbar.setVisibility(View.GONE);
            this.adapter.footerLayout.setVisibility(View.GONE);
            this.adapter.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            return true;
        }
        // Reverse path: clear fullscreen, restore the system bars and show the toolbar and footer
        // again. Both paths return true, so each confirmed tap is consumed.
        this.adapter.toolbar.animate().alpha(1.0f);
        this.adapter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        this.adapter.toolbar.setVisibility(View.VISIBLE);
        this.adapter.footerLayout.setVisibility(View.VISIBLE);
        return true;
    }
}
