/*
 * One click listener class shared by three tab-title adapters. The constructor that is used sets
 * kind (0 for language tabs, 1 for anchor tabs, 2 for story tabs), and onClick casts owner back to
 * that adapter type. Each branch switches the host's ViewPager to the tapped index, then makes
 * that title bold and sets the others to the normal style. The story branch also logs an SPM click
 * for the first two tabs and hides the follow red dot when its holder's getNeedsRefresh2 is true.
 * When the host's ViewPager is null, a tap does nothing.
 */
package app.guide;

import android.graphics.Typeface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.stats.event.SpmEvent;
import app.stats.EventTracker;

public final class TabClickListener implements View.OnClickListener {

    /**
     * Picks the onClick branch; any value other than 0 or 1 falls into the TabNavigatorAdapter
     * branch, so kind and owner must come from the same constructor.
     */
    public final int kind;

    public final Object owner;

    /**
     * Pager index of the tapped tab, fixed when the adapter creates the title view.
     */
    public final int selected;

    /**
     * Only its size is read, to walk every title view in the navigator.
     */
    public final List titles;

    public final CommonNavigator navigator;

    public TabClickListener(PagerTitleAdapter pagerTitleAdapter, int selected, List titles, CommonNavigator navigator) {
        this.kind = 1;
        this.owner = pagerTitleAdapter;
        this.selected = selected;
        this.titles = titles;
        this.navigator = navigator;
    }

    public TabClickListener(LanguageTabAdapter adapter, int selected, List titles, CommonNavigator navigator) {
        this.kind = 0;
        this.owner = adapter;
        this.selected = selected;
        this.titles = titles;
        this.navigator = navigator;
    }

    public TabClickListener(TabNavigatorAdapter adapter, int selected, List titles, CommonNavigator navigator) {
        this.kind = 2;
        this.owner = adapter;
        this.selected = selected;
        this.titles = titles;
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                LanguageTabAdapter adapter = (LanguageTabAdapter) this.owner;
                int selected = this.selected;
                List titles = this.titles;
                CommonNavigator navigator = this.navigator;
                ViewPager viewPager = adapter.host.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(selected);
                    for (int i = 0, len = titles.size(); i < len; ++i) {
                        // Each title view at index i must be a SimplePagerTitleView for this cast
                        // to work.
                        SimplePagerTitleView titleView = (SimplePagerTitleView) navigator.getPagerTitleView(i);
                        // defaultFromStyle(0) is the normal style, so exactly one title ends up
                        // bold.
                        titleView.setTypeface(i == selected ? Typeface.DEFAULT_BOLD : Typeface.defaultFromStyle(0));
                    }
                }

                return;
            }
            case 1: {
                PagerTitleAdapter pagerTitleAdapter = (PagerTitleAdapter) this.owner;
                int selected = this.selected;
                List titles = this.titles;
                CommonNavigator navigator = this.navigator;
                ViewPager viewPager = pagerTitleAdapter.adapterHost.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(selected);

                    for (int i = 0, len = titles.size(); i < len; ++i) {
                        SimplePagerTitleView titleView = (SimplePagerTitleView) navigator.getPagerTitleView(i);
                        titleView.setTypeface(i == selected ? Typeface.DEFAULT_BOLD : Typeface.defaultFromStyle(0));
                    }
                }

                return;
            }
            default: {
                TabNavigatorAdapter adapter = (TabNavigatorAdapter) this.owner;
                int selected = this.selected;
                List titles = this.titles;
                CommonNavigator navigator = this.navigator;
                ViewPager viewPager = adapter.holder.viewPager;
                if (viewPager != null) {
                    // Only index 0 (all) and index 1 (attention) are logged; any other tab
                    // switches pages without an event.
                    if (selected == 0) {
                        SpmEvent event = new SpmEvent("01010300201", null);
                        event.biz_action = "ClickSPM";
                        event.data.put("Button_Name", "all");
                        EventTracker.buildAndEnqueue(event);
                    } else if (1 == selected) {
                        SpmEvent event = new SpmEvent("01010300202", null);
                        event.biz_action = "ClickSPM";
                        event.data.put("Button_Name", "attention");
                        EventTracker.buildAndEnqueue(event);
                    }
                    viewPager.setCurrentItem(selected);
                    StoryTabsHolder holder = adapter.holder;
                    // The red dot is hidden only when the holder's flag is set, and setVisibility
                    // is skipped if it is already GONE.
                    if (holder.getNeedsRefresh2()) {
                        if (holder.followRedPoint.getVisibility() != View.GONE) {
                            holder.followRedPoint.setVisibility(View.GONE);
                        }
                    }
                    for (int i = 0, len = titles.size(); i < len; ++i) {
                        SimplePagerTitleView titleView = (SimplePagerTitleView) navigator.getPagerTitleView(i);
                        titleView.setTypeface(i == selected ? Typeface.DEFAULT_BOLD : Typeface.defaultFromStyle(0));
                    }
                }
                return;
            }
        }
    }
}
