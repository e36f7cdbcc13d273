/*
 * Serves a fixed list of feed fragments to a ViewPager: getItem returns the entry at the page
 * index and getCount returns the list size, so page order is list order.
 */
package app.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.match.BaseFeedFragment;

import java.util.List;

public class FeedFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<BaseFeedFragment> tabs;

    public FeedFragmentPagerAdapter(FragmentManager manager, int i, List<BaseFeedFragment> list) {
        super(manager, i);
        this.tabs = list;
    }

    @Override
    public BaseFeedFragment getItem(int i) {
        return this.tabs.get(i);
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }
}
