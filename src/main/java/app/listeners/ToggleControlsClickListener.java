/*
 * Serves two viewers, chosen by kind. Kind 0 delegates to ImageViewActivity.toggleControls, and
 * any other kind flips VideoViewActivity between full screen and normal view. The video branch
 * reads the toolbar's visibility as the current state, so both branches keep that visibility in
 * step with the window flags and player controls.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;


import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.VideoViewActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ToggleControlsClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity host;

    public ToggleControlsClickListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            ((ImageViewActivity) this.host).toggleControls();
        } else {
            VideoViewActivity videoViewActivity = (VideoViewActivity) this.host;
            // A visible toolbar means the controls are showing, so this click hides them.
            if (videoViewActivity.binding.toolbar.getVisibility() == View.VISIBLE) {
                // Enter full screen: hide toolbar, status bar, navigation and player controls
                videoViewActivity.binding.toolbar.animate().alpha(0.0F);
                videoViewActivity.binding.toolbar.setVisibility(View.GONE);
                videoViewActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                videoViewActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                videoViewActivity.binding.playerView.hideController();
                // The pending hideRunnable is removed so a delayed callback does not fire after
                // the controls are already hidden.
                videoViewActivity.handler.removeCallbacks(videoViewActivity.hideRunnable);
            } else {
                videoViewActivity.binding.toolbar.setVisibility(View.VISIBLE);
                videoViewActivity.binding.toolbar.animate().alpha(1.0F);
                videoViewActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Passing 0 clears the system UI flags set when hiding, bringing the navigation
                // bar back.
                videoViewActivity.getWindow().getDecorView().setSystemUiVisibility(0);
                videoViewActivity.binding.playerView.showController();
                // Once shown, hideRunnable is scheduled to run after 5000 ms.
                videoViewActivity.handler.postDelayed(videoViewActivity.hideRunnable, 5000L);
            }
        }
    }
}
