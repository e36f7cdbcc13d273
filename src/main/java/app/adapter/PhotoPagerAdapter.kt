/*
 * Serves a full-screen photo pager from a list of FeedPhotoInfo entries, one PhotoPreviewFragment
 * per photo, each given its large image URL under "ARGS_PATH".
 */
package app.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.match.PhotoPreviewFragment
import com.galnovo.main.bean.FeedInfo

class PhotoPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

    val items = ArrayList<FeedInfo.FeedPhotoInfo>()

    override fun getCount(): Int {
        return items.size
    }

    /**
     * FragmentPagerAdapter calls this only for positions with no fragment already held by the
     * manager, so later changes to an item do not update a page already created.
     */
    override fun getItem(position: Int): Fragment {
        val url: String = items[position].large

        val fragment = PhotoPreviewFragment()

        val bundle = Bundle()
        bundle.putString("ARGS_PATH", url)
        fragment.arguments = bundle

        return fragment
    }

}
