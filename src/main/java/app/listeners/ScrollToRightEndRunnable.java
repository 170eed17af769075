/*
 * Holds only the InternalStorage activity and resolves its binding each time it runs. It can
 * therefore be created before the binding exists, as long as it runs afterwards.
 */
package app.listeners;

import android.view.View;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import databinding.InternalStorageBinding;
import runtime.Checks;

/**
 * Scrolls the storage screen's scroll view fully to its right end.
 */
public final class ScrollToRightEndRunnable implements Runnable {
    public final InternalStorage internalStorage;

    public ScrollToRightEndRunnable(InternalStorage internalStorage) {
        this.internalStorage = internalStorage;
    }

    @Override
    public final void run() {
        InternalStorage internalStorage = this.internalStorage;
        boolean z = InternalStorage.isSearchActive;
        Checks.requireNonNullParam("this$0", internalStorage);
        // fullScroll with FOCUS_RIGHT jumps to the right edge of the content, so the tail of a
        // text wider than the view is what ends up visible.
        InternalStorageBinding internalStorageBinding = internalStorage.binding;
        if (internalStorageBinding != null) {
            // 66 is View.FOCUS_RIGHT
            internalStorageBinding.textScroll.fullScroll(View.FOCUS_RIGHT);
        } else {
            // A null binding is reported as an uninitialized property instead of being
            // dereferenced.
            Checks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
