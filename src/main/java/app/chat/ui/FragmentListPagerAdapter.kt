/*
 * Backs a pager with a caller-supplied fragment list: the page count is the list's size and each
 * position returns the fragment at that index.
 */
package app.chat.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter : FragmentPagerAdapter {

    var fragments : ArrayList<Fragment>
    constructor(fm: FragmentManager, behavior: Int, pagers: ArrayList<Fragment>) : super(fm, behavior) {
        this.fragments = pagers
    }

    override fun getItem(position: Int): Fragment {
        // An out-of-range position throws IndexOutOfBoundsException.
        return fragments.get(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
