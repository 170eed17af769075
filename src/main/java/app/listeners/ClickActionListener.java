/*
 * Routes one click to one of three owners chosen by mode. Mode 0 sends an InternalStorage back
 * press, mode 1 cancels a pending copy in MainActivity, and any other value opens the document
 * category from HomeFragment. The owner is cast to the type its mode expects, so a mismatched pair
 * throws ClassCastException on the first click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import databinding.MainActivityBinding;
import fragments.HomeFragment;
import runtime.Checks;
import app.state.SelectionState;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes the runtime type the owner must have.
     */
    public final int mode;
    public final Object owner;

    public ClickActionListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                InternalStorage internalStorage = (InternalStorage) this.owner;
                boolean z = InternalStorage.isSearchActive;
                Checks.requireNonNullParam("this$0", internalStorage);
                internalStorage.onBackPressed();
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.owner;
                int i = MainActivity.INITIAL_INDEX;
                Checks.requireNonNullParam("this$0", mainActivity);
                // Cancelling a copy resets the shared SelectionState flag and selection before
                // hiding the copy bar; an unbound binding throws only after that reset.
                SelectionState.isCopying = false;
                SelectionState.selectedFiles.clear();
                MainActivityBinding mainActivityBinding = mainActivity.binding;
                if (mainActivityBinding != null) {
                    mainActivityBinding.clCopyMain.setVisibility(View.GONE);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            default: {
                HomeFragment homeFragment = (HomeFragment) this.owner;
                int i = HomeFragment.DEFAULT_INDEX;
                Checks.requireNonNullParam("this$0", homeFragment);
                // The event is logged before navigation, so it is recorded even if starting the
                // activity fails.
                homeFragment.getLogger().logEvent("HomeFragment.Kt", "home_document");
                Intent intent = new Intent(homeFragment.getContext(), Categories.class);
                intent.putExtra("type", "document");
                homeFragment.startActivity(intent);
            }
        }
    }
}
