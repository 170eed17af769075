/*
 * Reacts to a change in the Categories sort radio group. The choice goes into a Kotlin Ref box
 * that the code which built this listener also holds, so that code sees the new key through the
 * same object.
 */
package app.listeners;

import app.ui.colors.ColorResolver;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;

/**
 * Sort choice for Categories: writes "date", "name" or "size" into sortHolder.element, colors only the
 * chosen button with ColorResolver.getAccentColor and sets the other two to black.
 */
public final class CategoriesSortListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Untyped box; readers must cast element to String, and it keeps its previous value when an
     * unhandled id arrives.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef sortHolder;
    public final RadioButton nameView;
    public final Categories categories;
    public final RadioButton sizeView;
    public final RadioButton dateView;

    public CategoriesSortListener(kotlin.jvm.internal.Ref.ObjectRef sortHolder, RadioButton nameView,
                     Categories categories, RadioButton sizeView, RadioButton dateView){
        this.sortHolder = sortHolder;
        this.nameView = nameView;
        this.categories = categories;
        this.sizeView = sizeView;
        this.dateView = dateView;
    }
    @Override
    public final void onCheckedChanged(RadioGroup it, int checkedId) {
        // Only the three rb_ ids are handled. Any other id, including the -1 RadioGroup passes
        // when the check is cleared, leaves both the holder and the colors untouched.
        switch (checkedId) {
            case R.id.rb_date:
                sortHolder.element = "date";
                nameView.setTextColor(Color.BLACK);
                sizeView.setTextColor(Color.BLACK);
                // The accent color is looked up from the activity's resources on every change
                // rather than cached. For example, choosing date gives element "date", name and
                // size black, and date in the accent color.
                dateView.setTextColor(ColorResolver.getAccentColor(categories.getResources()));
                break;
            case R.id.rb_name:
                sortHolder.element = "name";
                nameView.setTextColor(ColorResolver.getAccentColor(categories.getResources()));
                sizeView.setTextColor(Color.BLACK);
                dateView.setTextColor(Color.BLACK);
                break;
            case R.id.rb_size:
                sortHolder.element = "size";
                nameView.setTextColor(Color.BLACK);
                sizeView.setTextColor(ColorResolver.getAccentColor(categories.getResources()));
                dateView.setTextColor(Color.BLACK);
                break;
        }

    }
}
