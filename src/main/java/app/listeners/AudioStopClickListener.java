/*
 * Ends playback when the stop control is tapped. The player is stopped, its update runnable is
 * unscheduled, and the player is released and its field cleared. The screen flag is then dropped
 * and the player dialog closed.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public final class AudioStopClickListener implements View.OnClickListener {

    public final BaseClass activity;
    public final BaseClass.PlaybackRunnable runnable;
    public final AlertDialog audioPlayerDialog;

    public AudioStopClickListener(BaseClass activity, BaseClass.PlaybackRunnable runnable, AlertDialog audioPlayerDialog){
        this.activity = activity;
        this.runnable = runnable;
        this.audioPlayerDialog = audioPlayerDialog;
    }

    @Override
    public final void onClick(View it) {

        if (activity.mediaPlayer != null) {
            MediaPlayer player = activity.mediaPlayer;
            player.stop();
        }

        activity.mainHandler.removeCallbacks(runnable);
        // Release comes after stop and after the runnable is removed. Nulling the field next lets
        // the null checks in the completion and pause listeners skip the freed player.
        if (activity.mediaPlayer != null) {
            MediaPlayer player = activity.mediaPlayer;
            player.release();
        }

        activity.mediaPlayer = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioPlayerDialog.dismiss();
    }
}
