/*
 * Records which field the app list sorts by ("name", "size" or "date") from the sort radio group
 * into sortHolder. The chosen button gets the accent color and the other two are painted black.
 * Unknown check ids return without changing the holder or any color.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ui.colors.ColorResolver;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.AppsActivity;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class SortByCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ObjectRef sortHolder;
    public final RadioButton nameRadio;
    public final AppsActivity activity;
    public final RadioButton sizeRadio;
    public final RadioButton dateRadio;

    public SortByCheckListener(ObjectRef sortHolder, RadioButton nameRadio, AppsActivity activity, RadioButton sizeRadio, RadioButton dateRadio) {
        this.sortHolder = sortHolder;
        this.nameRadio = nameRadio;
        this.activity = activity;
        this.sizeRadio = sizeRadio;
        this.dateRadio = dateRadio;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // -16777216 is opaque black; the selected option gets the accent color
        switch (checkedId) {
            // The date case sets all three colors itself and returns, skipping the shared line
            // after the switch.
            case R.id.rb_date:
                this.sortHolder.element = "date";
                this.nameRadio.setTextColor(-16777216);
                this.sizeRadio.setTextColor(-16777216);
                this.dateRadio.setTextColor(ColorResolver.getAccentColor(this.activity.getResources()));
                return;
            case R.id.rb_name:
                this.sortHolder.element = "name";
                this.nameRadio.setTextColor(ColorResolver.getAccentColor(this.activity.getResources()));
                this.sizeRadio.setTextColor(-16777216);
                // Name and size break out so the line after the switch paints dateRadio black.
                break;
            case R.id.rb_size:
                this.sortHolder.element = "size";
                this.nameRadio.setTextColor(-16777216);
                this.sizeRadio.setTextColor(ColorResolver.getAccentColor(this.activity.getResources()));
                break;
            default:
                return;
        }
        // Reached only from the name and size cases.
        this.dateRadio.setTextColor(-16777216);
    }
}
