package app.match

/**
 * Closes the certification video's loading dialog a moment after its tip showed. Mode 0 (published)
 * then goes on to the next certification step; any other mode (failed) leaves the user on this step.
 */
class PublishDismissTask(private val fragment: CertificationVideoFragment, private val mode: Int) : Runnable {
    override fun run() {
        fragment.loadingDialog?.dismiss()
        fragment.loadingDialog = null
        if (mode == 0 && fragment.activity?.isFinishing == false) {
            fragment.guideController?.navigateStep(fragment.getTabIndex())
        }
    }
}
