package app.guide;

import androidx.viewpager.widget.ViewPager;

import com.galnovo.common.bean.ConfigBean;

import java.util.List;

import app.stats.EventTracker;
import app.stats.event.ClickEvent;

/**
 * Home language tabs: each page shown is reported with its language name, as HomeView reports the
 * first tab when it builds them.
 */
public class LanguagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeView homeView;
    public final List<ConfigBean.LanguagesBean> languages;

    public LanguagePageChangeListener(HomeView homeView, List<ConfigBean.LanguagesBean> languages) {
        this.homeView = homeView;
        this.languages = languages;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        String eventId = String.format("0101001%02d01", 20 + position);
        EventTracker.buildAndEnqueue(new ClickEvent(eventId, languages.get(position).getName(), 12));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
