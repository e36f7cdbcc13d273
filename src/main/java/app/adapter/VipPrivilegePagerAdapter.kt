/*
 * Shows VIP privilege entries as ViewPager pages, one page per element of mPrivilegeList.
 * instantiateItem inflates a page and fills its icon, title and description from the bean at that
 * position. It adds the page to the container and returns the view itself as the page key.
 * isViewFromObject matches by identity against that key, and destroyItem removes the same view.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.main.bean.VipPrivilegeBean

internal class VipPrivilegePagerAdapter(
        val mPrivilegeList: List<VipPrivilegeBean>
) : PagerAdapter() {
    /**
     * instantiateItem returns the page view as its key, so an identity check is enough to match
     * the two.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun getCount(): Int = mPrivilegeList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflated root is cast to ConstraintLayout, so the item layout's root must be one or
        // the cast throws.
        val viewPagerItem = LayoutInflater.from(container.context).inflate(LayoutRes.vip_dialog_privilege_item, container, false) as ConstraintLayout
        val privilegeBean = mPrivilegeList[position]
        viewPagerItem.findViewById<ImageView>(IdRes.imageView).setImageResource(privilegeBean.iconResId)
        viewPagerItem.findViewById<TextView>(IdRes.tvTitle).text = privilegeBean.itemTitle
        viewPagerItem.findViewById<TextView>(IdRes.tvContent).text = privilegeBean.itemDesc

        container.addView(viewPagerItem)
        return viewPagerItem
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the page view, so removing it by that key detaches the right page.
        container.removeView(`object` as View)
    }
}
