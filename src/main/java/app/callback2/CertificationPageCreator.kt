package app.callback2

import android.support.v4.media.session.IntBundle
import app.common.AppRouter
import app.match.AiGestureCertificationFragment
import app.res2.R
import com.galnovo.main.activity.CertificationActivity
import kotlin.jvm.internal.Ref

/**
 * Shows the next [AiGestureCertificationFragment] in the certification
 * activity's container. Holds the running index so that each fragment
 * receives the correct `index` argument.
 *
 * @constructor index    Running index counter (incremented per fragment).
 * @constructor activity Host [CertificationActivity]. Passed to the
 *                       fragment as its callback.
 */
class CertificationPageCreator(
    private val index: Ref.IntRef,
    private val activity: CertificationActivity
) : () -> Unit {

    override fun invoke() {
        // Post-increment: this fragment gets the current value and the shared counter advances.
        // Starting from 0, successive calls give 0, 1, 2.
        val tabIndex = index.element++
        val fragment = AiGestureCertificationFragment()
        val bundle = IntBundle.of("index", tabIndex)
        fragment.setArguments(bundle)
        // The activity is set as the callback before the fragment is added, so it is in place when
        // the fragment first runs.
        fragment.guideController = activity
        AppRouter.addFragmentToContainer(activity, fragment, R.id.container)

    }
}
