package app.guide

import com.galnovo.main.guide.GuideConfigData
import com.galnovo.main.guide.GuideUploadData

/** The certification screen as its step fragments see it: the answers so far, the choices, and the step order. */
interface CertificationHost {
    var uploadData: GuideUploadData?

    fun getConfig(): GuideConfigData?

    /** Runs the step after currentStep, or ends the certification after the last one. */
    fun navigateStep(currentStep: Int)
}
