// STAND-IN for com.google.android.exoplayer:exoplayer-ui (ExoPlayer is not served here).
// Only what the app calls: hideController() and showController(). Playback is the framework's
// VideoView (setVideoPath, start) and the controls are a framework MediaController over it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

public class PlayerView extends VideoView {
    private final MediaController controller;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new MediaController(context);
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    public void showController() {
        controller.show(0);
    }

    public void hideController() {
        controller.hide();
    }

    @Override
    protected void onDetachedFromWindow() {
        controller.hide();
        super.onDetachedFromWindow();
    }
}
