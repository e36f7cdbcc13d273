/*
 * Supplies a ViewPager with one PreviewItemFragment per entry in items, passing each fragment the
 * entry's uri as a string under ARGS_PATH.
 */
package app.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.match.PreviewItemFragment
import com.galnovo.main.bean.FeedPublishItemData

class FeedPublishPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

    val items: ArrayList<FeedPublishItemData> = ArrayList()

    /**
     * Builds a new fragment on each call. An out-of-range position throws from the list index.
     */
    override fun getItem(position: Int): Fragment {
        val path = items[position].uri.toString()
        val fragment = PreviewItemFragment()
        val bundle = Bundle()
        bundle.putString("ARGS_PATH", path)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int = items.size
}
