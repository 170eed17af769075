/*
 * Handles the pause tap: it swaps the pause button for play, lets the screen sleep, pauses the
 * activity's MediaPlayer if one exists and stops the periodic playback runnable.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

public final class AudioPauseClickListener implements View.OnClickListener {

    public final BaseClass activity;
    public final BaseClass.PlaybackRunnable runnable;

    public AudioPauseClickListener(BaseClass activity, BaseClass.PlaybackRunnable runnable){
        this.activity = activity;
        this.runnable = runnable;
    }
    @Override
    public final void onClick(View it) {
        activity.pauseButton.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.VISIBLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (activity.mediaPlayer != null) {
            MediaPlayer player = activity.mediaPlayer;
            player.pause();
        }

        // removeCallbacks matches by identity, so this must be the same runnable instance that was
        // posted to mainHandler, or its scheduled updates keep running.
        activity.mainHandler.removeCallbacks(runnable);
    }
}
