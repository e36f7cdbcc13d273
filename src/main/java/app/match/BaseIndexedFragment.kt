package app.match

import androidx.fragment.app.Fragment
import app.guide.CertificationHost

/**
 * Base fragment that reads its `index` argument.
 */
abstract class BaseIndexedFragment : Fragment() {
    @JvmField
    var guideController: CertificationHost? = null

    /**
     * Returns the `index` argument, or 0 if it is absent.
     */
    open fun getTabIndex(): Int {
        val arguments = arguments
        return arguments?.getInt("index", 0) ?: 0
    }
}
