package com.galnovo.common.custom.edithviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A banner: one page per data item, each inflated from one layout and filled by the caller's
 * loader; side pages may show beside the centred one (setClipChildrenMargins).
 */
public class EdithViewPager extends RelativeLayout {
    /** Fills the page view of one data item. */
    public interface PageLoader {
        void loadPage(View page, int position);
    }

    private final ViewPager viewPager;
    private int layoutId;
    private List<?> data;
    private int startPosition;

    public EdithViewPager(Context context) {
        this(context, null);
    }

    public EdithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(false, transformer);
    }

    /** The centred page keeps these margins; the side pages show in them. */
    public void setClipChildrenMargins(int left, int right) {
        setClipChildren(false);
        viewPager.setClipChildren(false);
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        viewPager.setLayoutParams(params);
    }

    /** The page layout, the items, their titles (may be null) and the page shown first. */
    public void setData(int layoutId, List<?> data, List<String> titles, int startPosition) {
        this.layoutId = layoutId;
        this.data = data;
        this.startPosition = startPosition;
    }

    /** Builds the pages with loader and shows the start page. */
    public void loadImage(final PageLoader loader) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                loader.loadPage(page, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(startPosition, false);
    }

    /** The data index of a pager position (positions counted from any page wrap around). */
    public int getRealPosition(int position) {
        int count = data == null ? 0 : data.size();
        return count == 0 ? 0 : ((position % count) + count) % count;
    }
}
