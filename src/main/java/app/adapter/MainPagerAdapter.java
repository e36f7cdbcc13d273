/*
 * Backs a FragmentPagerAdapter with a list of feed fragments supplied by the caller, so the page
 * count and order follow that list.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.match.BaseFeedFragment;

import java.util.List;

public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public List<BaseFeedFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, int behavior, List<BaseFeedFragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance at that position instead of creating one.
        return fragments.get(position);
    }

}
