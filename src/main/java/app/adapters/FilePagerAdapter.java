/*
 * Supplies the three fragments of a ViewPager2 host. The pager asks getItemCount for the page
 * count and calls createFragment for each position when it needs that page. FragmentStateAdapter
 * saves and restores the fragments' state across recreation.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import fragments.FavoritesFragment;
import fragments.HomeFragment;
import fragments.RecentFilesFragment;
import runtime.Checks;

public final class FilePagerAdapter extends FragmentStateAdapter {
    public FilePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Checks.checkNotNullParameter("fragmentActivity", fragmentActivity);
    }

    @Override
    public final int getItemCount() {
        // Must match the cases in createFragment; positions 2 and up fall to its default branch.
        return 3;
    }

    /** Pages in tab order: Home, Recent, Favourites. */
    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new RecentFilesFragment();
            default:
                return new FavoritesFragment();
        }
    }
}
