/*
 * Adds the photo step to R.id.container, numbered from a counter shared with the other step
 * creators.
 */
package app.callback2

import android.support.v4.media.session.IntBundle
import app.common.AppRouter
import app.match.CertificationPhotoFragment
import app.res2.R
import com.galnovo.main.activity.CertificationActivity
import kotlin.jvm.internal.Ref

/** Shows [CertificationPhotoFragment] (the photo step of the certification) with the next running index. */
class CertificationStepLoader(
    private val index: Ref.IntRef,
    private val activity: CertificationActivity
) : () -> Unit {

    override fun invoke() {
        val fragment = CertificationPhotoFragment()
        // Post-increment: with element 1, this fragment gets index 1 and the shared counter moves
        // to 2.
        fragment.setArguments(IntBundle.of("index", index.element++))
        // The activity steers the guide flow from this step.
        fragment.guideController = activity
        AppRouter.addFragmentToContainer(activity, fragment, R.id.container)
    }
}
