package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page of the stories tab: inflates getLayoutId(), hands the view to onViewInflated, and reloads
 * its list on refreshData().
 */
abstract class BaseFeedFragment : Fragment() {

    abstract fun getLayoutId(): Int

    /** By default hands the inflated view to initView. */
    open fun onViewInflated(view: View?) {
        if (view != null) initView(view)
    }

    open fun initView(view: View) {
    }

    open fun refreshData() {
    }

    /** Called when the pager moves away from this page. */
    open fun onPageHidden() {
    }

    /** Called from onViewCreated with the page's view. */
    open fun onViewCreated(view: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        onViewInflated(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }
}
