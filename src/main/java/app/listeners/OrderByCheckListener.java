/*
 * Records the ascending or descending choice from the order radio group into orderHolder. The
 * chosen button gets the accent color and the other is painted black. Check ids other than these
 * two buttons leave the holder and the colors unchanged.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ui.colors.ColorResolver;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.AppsActivity;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class OrderByCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Receives the string "ascending" or "descending" as its element.
     */
    public final ObjectRef orderHolder;
    public final RadioButton ascendingRadio;
    public final AppsActivity activity;
    public final RadioButton descendingRadio;

    public OrderByCheckListener(ObjectRef orderHolder, RadioButton ascendingRadio, AppsActivity activity, RadioButton descendingRadio) {
        this.orderHolder = orderHolder;
        this.ascendingRadio = ascendingRadio;
        this.activity = activity;
        this.descendingRadio = descendingRadio;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_ascending) {
            this.orderHolder.element = "ascending";
            this.ascendingRadio.setTextColor(ColorResolver.getAccentColor(this.activity.getResources()));
            // -16777216 is 0xFF000000, opaque black, used for the unselected option.
            this.descendingRadio.setTextColor(-16777216);
        } else if (checkedId == R.id.rb_descending) {
            this.orderHolder.element = "descending";
            this.descendingRadio.setTextColor(ColorResolver.getAccentColor(this.activity.getResources()));
            this.ascendingRadio.setTextColor(-16777216);
        }
    }
}
