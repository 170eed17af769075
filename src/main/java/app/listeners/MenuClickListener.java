/*
 * Click handler whose behavior depends on type, with listener cast to a different owner per case.
 * With 0 it shows a short toast on MainActivity. With 1 it dismisses an AlertDialog. Other values
 * log an event from HomeFragment and open Categories with type video.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import fragments.HomeFragment;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

public final class MenuClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Typed as OnCreateContextMenuListener because Activity, Dialog and Fragment all implement it,
     * so any of the three owners can be passed.
     */
    public final View.OnCreateContextMenuListener listener;
    public MenuClickListener(View.OnCreateContextMenuListener listener,int type){
        this.type = type;
        this.listener = listener;
    }
    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                MainActivity mainActivity = (MainActivity) listener;
                Toast.makeText(mainActivity, "show", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                AlertDialog alertDialog1 = (AlertDialog) listener;
                alertDialog1.dismiss();
                break;
            default :
                HomeFragment homeFragment = (HomeFragment) listener;

                homeFragment.getLogger().logEvent("HomeFragment.Kt",
                        "home_videos");
                Intent videosIntent = new Intent(homeFragment.getContext(), Categories.class);
                // Opens the same Categories screen as the audio drawer entry, differing only in
                // the "video" type extra.
                videosIntent.putExtra("type", "video");
                homeFragment.startActivity(videosIntent);

        }

    }
}
