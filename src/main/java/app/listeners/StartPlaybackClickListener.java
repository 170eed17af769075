/*
 * Starts audio playback on a click. It hides the play button, shows the pause button, starts the
 * activity's MediaPlayer if one exists, sets FLAG_KEEP_SCREEN_ON on the window and queues the
 * given runnable on the activity's mainHandler.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import runtime.Checks;

public final class StartPlaybackClickListener implements View.OnClickListener {
    public final BaseClass activity;
    public final Runnable runnable;

    public StartPlaybackClickListener(BaseClass activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseClass baseClass = this.activity;
        Runnable runnable = this.runnable;
        Checks.checkNotNullParameter("this$0", baseClass);
        Checks.checkNotNullParameter("$runnable", runnable);
        ImageView imageView = baseClass.playButton;
        if (imageView == null) {
            Checks.throwUninitializedPropertyAccessException("ivPlayAudio");
            throw null;
        }
        // Both button fields must be set before a click. The fields playButton and pauseButton are
        // reported under the names ivPlayAudio and ivPauseAudio.
        imageView.setVisibility(View.GONE);
        ImageView imageView2 = baseClass.pauseButton;
        if (imageView2 == null) {
            Checks.throwUninitializedPropertyAccessException("ivPauseAudio");
            throw null;
        }
        imageView2.setVisibility(View.VISIBLE);
        MediaPlayer mediaPlayer = baseClass.mediaPlayer;
        // A null player is skipped, but the button swap, the screen flag and the posted runnable
        // still happen.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Keep the screen on while audio is playing
        baseClass.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Even with a delay of 0, postDelayed puts the runnable in the handler's queue instead of
        // calling it here, so it runs after this call has returned.
        baseClass.mainHandler.postDelayed(runnable, 0L);
    }
}
