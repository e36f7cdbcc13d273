package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The home tab's pages: the given fragments in list order; getTab hands back the page at a position.
 */
public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public Fragment getTab(int position) {
        return fragments.get(position);
    }
}
