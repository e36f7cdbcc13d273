/*
 * Makes one PhotoPreviewFragment per entry in paths, passing the path under the ARGS_PATH argument
 * key.
 */
package app.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.match.PhotoPreviewFragment

class PathPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Callers fill this list, and the page count follows its size.
     */
    val paths = arrayListOf<String>()

    override fun getItem(position: Int): Fragment {
        val path = paths[position]
        val fragment = PhotoPreviewFragment()
        val args = Bundle()
        args.putString("ARGS_PATH", path)
        fragment.arguments = args
        return fragment
    }

    override fun getCount(): Int = paths.size
}
