/*
 * Supplies the tab strip for a MagicIndicator CommonNavigator, one tab per entry of the languages
 * list. Each title view takes its text from the ConfigBean.LanguagesBean at that position and its
 * colours from the host's context. It also gets a TabClickListener built from this adapter, the
 * position, the list and the navigator, while the indicator is a single-colour line.
 */
package app.guide;

import android.content.Context;
import android.graphics.Typeface;

import com.galnovo.common.bean.ConfigBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.res2.ColorRes;

public class LanguageTabAdapter extends CommonNavigatorAdapter {

    public LanguageTabAdapter(HomeView host, List languages, CommonNavigator navigator) {
        this.host = host;
        this.languages = languages;
        this.navigator = navigator;
    }

    public final HomeView host;
    /**
     * Raw list; every entry must be a ConfigBean.LanguagesBean or getTitleView throws on the cast.
     */
    public final List languages;
    public final CommonNavigator navigator;

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(host.context.getColor(ColorRes.color_AEB8C2));
        titleView.setSelectedColor(host.context.getColor(ColorRes.black));
        titleView.setText(((ConfigBean.LanguagesBean) languages.get(position)).getName());
        titleView.setTextSize(17f);
        // Only the first tab is made bold, and only when its view is created; other positions keep
        // the default typeface whichever tab is selected later.
        if (position == 0) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        titleView.setOnClickListener(new TabClickListener(this, position, languages, navigator));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(0);
        indicator.setColors(host.context.getColor(ColorRes.color_FE3052));
        return indicator;
    }
}
