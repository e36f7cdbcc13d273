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

    abstract fun onViewInflated(view: View?)

    abstract fun refreshData()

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
