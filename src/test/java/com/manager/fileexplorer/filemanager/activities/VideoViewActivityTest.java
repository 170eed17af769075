/*
 * Writes an empty clip.mp4 under external storage, opens it in ImageViewActivity as the only
 * selected file, taps the page's play icon and builds VideoViewActivity from the resulting intent.
 * Shared static state (the database singleton and InternalStorage.selectedFiles) is reset first;
 * the checks then follow the player, the toolbar's auto-hide and tap toggling, and closing through
 * a toolbar button.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.database.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import storage.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The play icon of a video page starts VideoViewActivity, which plays the file;
 * a tap toggles full screen and the controls, which also hide by themselves after 5 s.
 * Robolectric decodes no video: the test checks the file and the play request handed to ExoPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    @Test
    public void playIconPlaysTheVideoWithTogglingControls() throws IOException {
        // Without this, a database opened in an earlier test's application would be reused.
        AppDatabase.INSTANCE = null;
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        video.getParentFile().mkdirs();
        // An empty file is enough, since only the path and name are checked.
        new FileOutputStream(video).close();
        InternalStorage.selectedFiles = new ArrayList<>();
        InternalStorage.selectedFiles.add(FileUtils.toFileItem(video.getPath()));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageViewActivity.class)
                .putExtra("currentPosition", 0).putExtra("from", "internal");
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // Runs posted layout work so the pager's first page is bound before its views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is its inner RecyclerView; its holder for position 0 is null if
        // the page has not been laid out.
        RecyclerView pages = (RecyclerView) viewer.binding.viewpager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_play).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());

        // Built from the very intent the viewer sent, so its extras reach the player as the app
        // passes them.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        assertEquals(player.player, player.binding.playerView.getPlayer());
        assertEquals(Uri.fromFile(video), player.player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.player.getPlayWhenReady());
        assertEquals("clip.mp4", player.binding.toolbar.getTitle().toString());

        // Six seconds of fake time pass the 5 s auto-hide, so the toolbar is already gone before
        // the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, player.binding.toolbar.getVisibility());
        player.binding.playerView.performClick();
        assertEquals(View.VISIBLE, player.binding.toolbar.getVisibility());
        player.binding.playerView.performClick();
        assertEquals(View.GONE, player.binding.toolbar.getVisibility());

        player.binding.toolbar.setVisibility(View.VISIBLE);
        // Clicks every ImageButton among the toolbar's children, which is where Toolbar puts its
        // navigation button.
        for (int i = 0; i < player.binding.toolbar.getChildCount(); i++) {
            if (player.binding.toolbar.getChildAt(i) instanceof ImageButton) {
                player.binding.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(player.isFinishing());
    }
}
