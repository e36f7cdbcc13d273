// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab whose content is any layout; selection shows as the view's selected state.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Sets the view's selected state; the library's class instead passes the call to its
        // OnPagerTitleChangeListener.
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }
}
