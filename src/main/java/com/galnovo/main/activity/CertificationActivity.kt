/*
 * Runs a multi-step certification flow. onCreate resets the GuideUploadData singleton, keeps the
 * instance it then returns, and posts "Home.GetGuideConfig" with a callback that holds this
 * activity. Steps are lambdas in the steps list. navigateStep(i) runs the lambda at i + 1, and
 * after the last one it opens HostAuthStatusActivity with status "0" and finishes.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.os.Bundle
import app.callback2.CertificationConfigCallback
import app.guide.CertificationHost
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.http.HttpClient
import com.galnovo.main.guide.GuideConfigData
import com.galnovo.main.guide.GuideUploadData
import app.res2.LayoutRes

class CertificationActivity : CommonBaseActivity(), CertificationHost {
    /**
     * Indexed from 0. navigateStep(-1) would run the first step.
     */
    val steps = ArrayList<() -> Unit>(8)
    override var uploadData: GuideUploadData? = null
    var guideConfig: GuideConfigData? = null
    override fun isWelsaRioPhoto(): Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // clean() runs before getInstance(), so the instance kept is the one obtained after the
        // reset.
        GuideUploadData.clean()
        uploadData = GuideUploadData.getInstance()
        val callback = CertificationConfigCallback(this)
        HttpClient.getInstance().post("Home.GetGuideConfig", "getGuideConfig")
            .execute(callback)
    }

    /**
     * Returns null until guideConfig is assigned.
     */
    override fun getConfig(): GuideConfigData? {
        return guideConfig
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_empty
    }

    // Runs the next step, or opens the status page once every step is done
    override fun navigateStep(currentStep: Int) {
        // With 3 steps, navigateStep(1) runs steps[2]. navigateStep(2) gives 3, which is not less
        // than 3, so the status page opens. With an empty list, any call opens the status page.
        if (currentStep + 1 < steps.size) {
            steps[currentStep + 1].invoke()
        } else {
            val intent =
                Intent(this, HostAuthStatusActivity::class.java)
            intent.putExtra("status", "0")
            startActivity(intent)
            finish()
        }
    }

    override fun canSwipeBack(): Boolean {
        return false
    }
}
