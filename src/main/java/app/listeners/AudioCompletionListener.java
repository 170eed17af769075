/*
 * When the activity's MediaPlayer reaches the end of a track, resets the player UI to idle: pause
 * is hidden, play is shown, the player is rewound and the keep-screen-on flag is cleared so the
 * display may sleep.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final BaseClass activity;
    public AudioCompletionListener(BaseClass activity){
        this.activity = activity;
    }
    @Override
    public final void onCompletion(MediaPlayer it) {
        activity.pauseButton.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.VISIBLE);
        if (activity.mediaPlayer != null) {
            MediaPlayer player = activity.mediaPlayer;
            // Rewinding to position zero keeps the player alive for a later start; it is not
            // released here.
            player.seekTo(0);
        }

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
