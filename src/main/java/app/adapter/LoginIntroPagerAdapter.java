/*
 * Supplies the two fixed pages of the login intro pager, each inflated from the same item layout
 * with a different banner image.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import app.res2.AppResources;

public class LoginIntroPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        // Fixed page count. instantiateItem sets an image only for positions 0 and 1.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the view is added to the container explicitly below, as
        // the PagerAdapter contract for instantiateItem requires.
        ConstraintLayout item = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(AppResources.LayoutRes.login_introduce_item, container, false);
        ImageView imageView = item.findViewById(AppResources.IdRes.login_introduce_item_image);
        int drawableId;
        switch (position) {
            case 0:
                drawableId = AppResources.DrawableIds2.icon_login_banner1;
                imageView.setImageResource(drawableId);
                break;
            case 1:
                drawableId = AppResources.DrawableIds2.icon_login_banner3;
                imageView.setImageResource(drawableId);
                break;
        }
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

}
