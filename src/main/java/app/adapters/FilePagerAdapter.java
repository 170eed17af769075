package app.adapters;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import runtime.Checks;

public final class FilePagerAdapter extends FragmentStateAdapter {
    public FilePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Checks.checkNotNullParameter("fragmentActivity", fragmentActivity);
    }

    @Override
    public final int getItemCount() {
        // The pager always has exactly three pages, at positions 0 to 2.
        return 3;
    }
}
