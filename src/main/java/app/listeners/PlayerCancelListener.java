/*
 * Cleans up when a player dialog is cancelled. It stops and releases the host's MediaPlayer if one
 * exists, removes the pending runnable and lets the screen sleep again.
 */
package app.listeners;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.WindowManager;

import runtime.Checks;

// Stops and releases the player when its dialog is cancelled.
public final class PlayerCancelListener implements DialogInterface.OnCancelListener {
    public final BaseClass activity;
    public final Runnable runnable;
    
    public PlayerCancelListener(BaseClass activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }
    
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseClass self = this.activity;
        Runnable task = this.runnable;
        Checks.checkNotNullParameter("this$0", self);
        Checks.checkNotNullParameter("$runnable", task);
        MediaPlayer player = self.mediaPlayer;
        if (player != null) {
            player.stop();
        }
        // Any pending post of this runnable on mainHandler is removed, so it does not run after
        // the player is released.
        self.mainHandler.removeCallbacks(task);
        MediaPlayer player2 = self.mediaPlayer;
        if (player2 != null) {
            player2.release();
        }
        self.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Because the field is nulled last, a second cancel finds null and skips stop and release.
        self.mediaPlayer = null;
    }
}
