/*
 * Serves a fixed, caller-supplied list of views to a ViewPager; each position shows its list
 * entry, added to the container when needed and removed when dropped.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ChatPagerAdapter extends PagerAdapter {

    public List<? extends View> views;

    public ChatPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override public int getCount() {
        return views.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the view itself as the page object, so an identity check is
        // enough.
        return v == o;
    }

}
