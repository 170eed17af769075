/*
 * Plays one local video file full screen with ExoPlayer. onCreate inflates the binding, reads the
 * FileItem extra for the title and the file path, and builds, prepares and starts the player. A
 * single ToggleControlsClickListener handles both taps on the player and the timed auto-hide, so
 * both paths behave the same. The main-thread handler holds that pending hide, so onDestroy
 * cancels it before releasing the player.
 */
package com.manager.fileexplorer.filemanager.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import app.listeners.ToggleControlsClickListener;
import app.listeners.ViewerClickListener;
import databinding.ActivityVideoViewBinding;
import model.FileItem;

import java.io.File;

/**
 * Plays the video handed over in the "fileItem" extra. A tap on the player switches between full
 * screen and the toolbar with the playback controls; the controls hide again after 5 s.
 */
public final class VideoViewActivity extends AppCompatActivity {
    public static final int INITIAL_INDEX = 0;
    public ActivityVideoViewBinding binding;
    /**
     * Bound to the main looper so the delayed hide runs on the UI thread, where views may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * onDestroy cancels this exact instance, so it must stay the same object that was posted.
     */
    public Runnable hideRunnable;
    public ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The extra is required; without it fileItem is null and reading its name fails.
        FileItem fileItem = (FileItem) getIntent().getSerializableExtra("fileItem");
        binding.toolbar.setTitle(fileItem.name);
        binding.toolbar.setNavigationOnClickListener(new ViewerClickListener(this, 1));

        ToggleControlsClickListener toggle = new ToggleControlsClickListener(this, 1);
        binding.playerView.setOnClickListener(toggle);
        // A scheduled hide calls the same listener a tap does, so a hide is simply one more
        // toggle.
        hideRunnable = () -> toggle.onClick(binding.playerView);

        player = new ExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(fileItem.path))));
        // prepare() must come before play() to load the media.
        player.prepare();
        player.play();
        // The controls show once the player is on screen, then hide with the toolbar after 5 s.
        binding.playerView.post(() -> {
            binding.playerView.showController();
            handler.postDelayed(hideRunnable, 5000L);
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending hide first so it cannot run on views of a destroyed activity.
        handler.removeCallbacks(hideRunnable);
        player.release();
        super.onDestroy();
    }
}
