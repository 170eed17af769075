/*
 * Reacts to the ascending/descending radio group of a sort dialog in InternalStorage. It writes
 * "ascending" or "descending" into orderHolder and recolours both buttons so the chosen one uses
 * the accent colour. The choice is only recorded in the holder here; anything holding the same
 * reference reads it later.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import runtime.Checks;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.ui.colors.ColorResolver;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;

public final class SortOrderChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ObjectRef orderHolder;
    public final RadioButton ascendingButton;
    public final InternalStorage activity;
    public final RadioButton descendingButton;
    
    public SortOrderChangeListener(ObjectRef orderHolder, RadioButton ascendingButton, InternalStorage activity, RadioButton descendingButton) {
        this.orderHolder = orderHolder;
        this.ascendingButton = ascendingButton;
        this.activity = activity;
        this.descendingButton = descendingButton;
    }
    
    /**
     * checkedId is the id of the newly checked button; an id other than rb_ascending or
     * rb_descending changes neither the holder nor the colours.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ObjectRef refToOrderBy = this.orderHolder;
        TextView ascending = this.ascendingButton;
        AppCompatActivity activity = this.activity;
        TextView descending = this.descendingButton;
        boolean searchActive = InternalStorage.isSearchActive;
        Checks.checkNotNullParameter("$setOrderBy", refToOrderBy);
        Checks.checkNotNullParameter("this$0", activity);
        // Highlight the chosen order, reset the other one to black
        if (checkedId != R.id.rb_ascending) {
            if (checkedId == R.id.rb_descending) {
                refToOrderBy.element = "descending";
                // The accent colour is resolved from the activity's resources on every change
                // rather than being cached.
                descending.setTextColor(ColorResolver.getAccentColor(activity.getResources()));
                ascending.setTextColor(-16777216);
            }
        } else {
            refToOrderBy.element = "ascending";
            ascending.setTextColor(ColorResolver.getAccentColor(activity.getResources()));
            descending.setTextColor(-16777216);
        }
    }
}
