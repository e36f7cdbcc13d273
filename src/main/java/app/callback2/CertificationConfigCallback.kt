/*
 * Receives the certification guide config and builds the page's step sequence from it. On code 0
 * with a non-empty data array, it parses the first element into guideConfig, appends four step
 * objects that share one IntRef position, and starts the first step. Any other result shows a
 * load-failure toast and closes the activity. Nothing happens if the activity is already
 * finishing.
 */
package app.callback2

import app.common.ToastUtil
import app.res2.StringRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.CertificationActivity
import com.galnovo.main.guide.GuideConfigData
import kotlin.jvm.internal.Ref

class CertificationConfigCallback(val activity: CertificationActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, data: Array<String>?) {
        if (!activity.isFinishing) {
            if (code == 0 && data != null && data.isNotEmpty()) {
                activity.guideConfig = JSON.parseObject(data[0], GuideConfigData::class.java)
                // step position shared by all steps
                val index = Ref.IntRef()
                activity.steps.add(CertificationPageCreator(index, activity))
                activity.steps.add(CertificationStepLoader(index, activity))
                activity.steps.add(CertificationFragmentInvoker(index, activity))
                activity.steps.add(CertificationStepFinisher(index, activity))

                // Only step 0 is invoked from here. Each successful response appends four more
                // entries to steps.
                activity.steps[0]()
            } else {
                ToastUtil.show(StringRes.load_failure)
                activity.finish()
            }
        }
    }
}
