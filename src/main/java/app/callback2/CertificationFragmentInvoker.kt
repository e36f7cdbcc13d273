/*
 * Adds a fresh UploadFragment to the activity's container each time it is invoked, with the
 * activity set as its guideController.
 */
package app.callback2

import app.common.AppRouter
import app.match.UploadFragment
import app.res2.IdRes
import com.galnovo.main.activity.CertificationActivity
import kotlin.jvm.internal.Ref

class CertificationFragmentInvoker constructor(private val index: Ref.IntRef, private val activity: CertificationActivity) : Function0<Unit> {
    override fun invoke() {
        // Post-increment, so a counter at 2 gives this fragment index 2 and leaves 3 for the next
        // call.
        val i: Int = index.element++
        AppRouter.addFragmentToContainer(
            activity,
            UploadFragment().apply {
                arguments = android.support.v4.media.session.IntBundle.of("index", i)
                guideController = this@CertificationFragmentInvoker.activity
            },
            IdRes.container
        )
    }
}
