/*
 * Supplies MagicIndicator's CommonNavigator with one text tab per entry in titles. Each tab is
 * grey when unselected and black when selected. Each tab is wired to a TabClickListener that
 * receives its position, the title list and the navigator.
 */
package app.guide;

import android.content.Context;
import android.graphics.Typeface;

import java.util.List;

import app.res2.ColorRes;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PagerTitleAdapter extends CommonNavigatorAdapter {

    public final HomeView adapterHost;
    /**
     * Raw list whose items must be Integer string resource ids. getTitleView casts each item, so
     * any other type throws ClassCastException.
     */
    public final List titles;
    public final CommonNavigator navigator;

    public PagerTitleAdapter(HomeView homeView, List list, CommonNavigator navigator) {
        super();
        this.adapterHost = homeView;
        this.titles = list;
        this.navigator = navigator;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int pos) {
        SimplePagerTitleView pagerTitle = new SimplePagerTitleView(context);
        // Colors are read through the host's context, so the HomeView must hold a usable context
        // before any tab is built.
        pagerTitle.setNormalColor(adapterHost.context.getColor(ColorRes.color_AEB8C2));
        pagerTitle.setSelectedColor(adapterHost.context.getColor(ColorRes.black));
        pagerTitle.setText((Integer) this.titles.get(pos));
        pagerTitle.setTextSize(17.0f);
        // Only the first tab is made bold when created; other positions keep the default typeface.
        if (pos == 0) {
            pagerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
        pagerTitle.setOnClickListener(new TabClickListener(this, pos, titles, navigator));
        return pagerTitle;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
