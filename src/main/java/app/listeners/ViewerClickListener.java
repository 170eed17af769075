/*
 * Runs one of two viewer actions on a click: type 0 opens the file details of ImageViewActivity,
 * and any other type closes VideoViewActivity. Each branch casts target to its own activity class,
 * so a target that does not match its type throws ClassCastException when clicked.
 */
package app.listeners;

import android.view.View;

import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.VideoViewActivity;

import androidx.appcompat.app.AppCompatActivity;
import runtime.Checks;

// Shared click listener; type selects which screen's action runs.
public final class ViewerClickListener implements View.OnClickListener {

    /**
     * Final, so the branch is fixed for the listener's lifetime; a negative value also closes the
     * video viewer.
     */
    public final int type;
    public final AppCompatActivity target;

    public ViewerClickListener(AppCompatActivity baseActivity, int type) {
        this.type = type;
        this.target = baseActivity;

    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ImageViewActivity imageViewActivity = (ImageViewActivity) this.target;
                int startIndex = ImageViewActivity.START_INDEX;
                Checks.checkParameterNotNull("this$0", imageViewActivity);
                imageViewActivity.showFileDetails();
                return;
            default:
                VideoViewActivity videoViewActivity = (VideoViewActivity) this.target;
                int initialIndex = VideoViewActivity.INITIAL_INDEX;
                Checks.checkParameterNotNull("this$0", videoViewActivity);
                videoViewActivity.finish();
                return;
        }
    }
}
