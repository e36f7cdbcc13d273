/*
 * Supplies a ViewPager with one or two inflated pages, each an icon and a caption, and reads the
 * page count from the current session user on every call. instantiateItem inflates a page, adds it
 * to the container and returns the view itself as the page key. isViewFromObject then matches that
 * key by equality, and destroyItem removes it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res3.AppSession

class AlbumPagerAdapter : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // A missing user gives a null sex, which falls through to a single page.
        val user = AppSession.getInstance().user
        val sex = user?.sex
        // Two pages only when the user's sex is 2
        return if (sex == 2) 2 else 1
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(container.context)
            .inflate(LayoutRes.item_main_me_v2_album_add_pager, container, false)
        val logo: ImageView = itemView.findViewById(IdRes.main_me_v2_album_add_pager_item_logo)
        val desc: TextView = itemView.findViewById(IdRes.main_me_v2_album_add_pager_item_desc)

        // getCount never exceeds 2, so only positions 0 and 1 arrive here, and the coin page
        // appears only when there are two pages.
        when (position) {
            0 -> {
                logo.setImageResource(DrawableIds2.main_me_v2_album_add_fire_logo_black)
                desc.text = "Burn after reading"
            }
            1 -> {
                logo.setImageResource(DrawableIds2.main_me_v2_album_add_coin_logo_black)
                desc.text = "Get coins"
            }
        }

        container.addView(itemView)
        return itemView
    }
}
