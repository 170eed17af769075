/*
 * Tracks the sort order chosen in a radio group. Checking the ascending or descending button
 * stores "ascending" or "descending" in the setOrderBy holder, the string ApplySortClickListener
 * later compares and saves. It also recolors the two buttons so the chosen one shows the accent
 * color.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;

import app.ui.colors.ColorResolver;
import runtime.Checks;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SortOrderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ObjectRef setOrderBy;
    public final RadioButton ascendingRadio;
    public final Categories categories;
    public final RadioButton descendingRadio;

    public SortOrderCheckedListener(ObjectRef setOrderBy, RadioButton ascendingRadio, Categories categories, RadioButton descendingRadio) {
        this.setOrderBy = setOrderBy;
        this.ascendingRadio = ascendingRadio;
        this.categories = categories;
        this.descendingRadio = descendingRadio;
    }
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ObjectRef setOrderBy = this.setOrderBy;
        TextView ascendingRadio = this.ascendingRadio;
        Categories categories = this.categories;
        TextView descendingRadio = this.descendingRadio;
        boolean z = Categories.isSearchActive;
        // The holder and the activity are checked, but the radio buttons are not, so they must be
        // non-null.
        Checks.requireNonNullParam("$setOrderBy", setOrderBy);
        Checks.requireNonNullParam("this$0", categories);
        // Any id other than rb_ascending or rb_descending leaves the holder and both colors
        // unchanged.
        if (checkedId != R.id.rb_ascending) {
            if (checkedId == R.id.rb_descending) {
                setOrderBy.element = "descending";
                descendingRadio.setTextColor(ColorResolver.getAccentColor(categories.getResources()));
                // The accent comes from ColorResolver using the activity's resources; the
                // unselected button is reset to a fixed color value.
                ascendingRadio.setTextColor(-16777216);
            }
        } else {
            setOrderBy.element = "ascending";
            ascendingRadio.setTextColor(ColorResolver.getAccentColor(categories.getResources()));
            descendingRadio.setTextColor(-16777216);
        }
    }
}
