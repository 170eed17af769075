package app.listeners;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ui.PlayerView;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.VideoViewActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * kind 0 toggles the image viewer's controls. Any other kind switches the video player between
 * full screen and normal view.
 */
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
            // 0 is View.VISIBLE and 8 is View.GONE, so a visible toolbar means the player is
            // entering full screen.
            if (((Toolbar) videoViewActivity.binding.toolbar).getVisibility() == 0) {
                // Enter full screen: hide toolbar, status bar, navigation and player controls
                ((Toolbar) videoViewActivity.binding.toolbar).animate().alpha(0.0F);
                ((Toolbar) videoViewActivity.binding.toolbar).setVisibility(8);
                // 1024 is FLAG_FULLSCREEN and 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION.
                videoViewActivity.getWindow().setFlags(1024, 1024);
                videoViewActivity.getWindow().getDecorView().setSystemUiVisibility(2);
                ((PlayerView) videoViewActivity.binding.playerView).hideController();
                // Cancels the pending auto-hide, since the controls are already hidden.
                videoViewActivity.handler.removeCallbacks(videoViewActivity.hideRunnable);
            } else {
                ((Toolbar) videoViewActivity.binding.toolbar).setVisibility(0);
                ((Toolbar) videoViewActivity.binding.toolbar).animate().alpha(1.0F);
                videoViewActivity.getWindow().clearFlags(1024);
                videoViewActivity.getWindow().getDecorView().setSystemUiVisibility(0);
                ((PlayerView) videoViewActivity.binding.playerView).showController();
                // Controls hide again after 5000 ms unless the user toggles first.
                videoViewActivity.handler.postDelayed(videoViewActivity.hideRunnable, 5000L);
            }
        }
    }
}
