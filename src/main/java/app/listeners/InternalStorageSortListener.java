/*
 * Handles a change in the InternalStorage sort radio group. The selected key goes into a Kotlin
 * Ref box, which the code that built the listener holds too. The three buttons are recolored so
 * that only the chosen one is highlighted.
 */
package app.listeners;

import app.ui.colors.ColorResolver;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;

/**
 * Sort choice for InternalStorage: stores "date", "name" or "size" in sortHolder.element, colors the
 * chosen button with ColorResolver.getAccentColor and resets the other two to black.
 */
public final class InternalStorageSortListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Untyped box whose element becomes a String after any handled change and otherwise keeps its
     * previous value.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef sortHolder;
    public final RadioButton nameView;
    public final InternalStorage internalStorage;
    public final RadioButton sizeView;
    public final RadioButton dateView;

    public InternalStorageSortListener(kotlin.jvm.internal.Ref.ObjectRef sortHolder, RadioButton nameView,
                                       InternalStorage internalStorage, RadioButton sizeView, RadioButton dateView){
        this.sortHolder = sortHolder;
        this.nameView = nameView;
        this.internalStorage = internalStorage;
        this.sizeView = sizeView;
        this.dateView = dateView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup it, int checkedId) {
        // Unhandled ids, such as the -1 sent after the group is cleared, fall through and change
        // neither the holder nor the colors.
        switch (checkedId) {
            case R.id.rb_date:
                this.sortHolder.element = "date";
                this.nameView.setTextColor(Color.BLACK);
                this.sizeView.setTextColor(Color.BLACK);
                // The accent is resolved from the activity's resources each time. For example,
                // picking date yields element "date", name and size black, and date in the accent
                // color.
                this.dateView.setTextColor(ColorResolver.getAccentColor(internalStorage.getResources()));
                break;
            case R.id.rb_name:
                this.sortHolder.element = "name";
                this.nameView.setTextColor(ColorResolver.getAccentColor(internalStorage.getResources()));
                this.sizeView.setTextColor(Color.BLACK);
                this.dateView.setTextColor(Color.BLACK);
                break;
            case R.id.rb_size:
                this.sortHolder.element = "size";
                this.nameView.setTextColor(Color.BLACK);
                this.sizeView.setTextColor(ColorResolver.getAccentColor(internalStorage.getResources()));
                this.dateView.setTextColor(Color.BLACK);
                break;
        }

    }
}
