package app.listeners;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;

/**
 * Sort choice for Categories: writes "date", "name" or "size" into sortHolder.t, colors only the
 * chosen button with d0.h_2.a and sets the other two to black.
 */
public final class CategoriesSortListener implements RadioGroup.OnCheckedChangeListener {

    public final wc.j_2 sortHolder;
    public final RadioButton nameView;
    public final Categories categories;
    public final RadioButton sizeView;
    public final RadioButton dateView;

    public CategoriesSortListener(wc.j_2 sortHolder, RadioButton nameView,
                     Categories categories, RadioButton sizeView, RadioButton dateView){
        this.sortHolder = sortHolder;
        this.nameView = nameView;
        this.categories = categories;
        this.sizeView = sizeView;
        this.dateView = dateView;
    }
    @Override
    public final void onCheckedChanged(RadioGroup it, int checkedId) {
        // An id outside the three buttons changes neither the holder nor any color.
        switch (checkedId) {
            case R.id.rb_date:
                sortHolder.t = "date";
                nameView.setTextColor(Color.BLACK);
                sizeView.setTextColor(Color.BLACK);
                dateView.setTextColor(d0.h_2.a(categories.getResources()));
                break;
            case R.id.rb_name:
                sortHolder.t = "name";
                nameView.setTextColor(d0.h_2.a(categories.getResources()));
                sizeView.setTextColor(Color.BLACK);
                dateView.setTextColor(Color.BLACK);
                break;
            case R.id.rb_size:
                sortHolder.t = "size";
                nameView.setTextColor(Color.BLACK);
                sizeView.setTextColor(d0.h_2.a(categories.getResources()));
                dateView.setTextColor(Color.BLACK);
                break;
        }

    }
}
