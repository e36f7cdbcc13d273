package app.evaluation

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback

/** Live.EvaluateInfo for the call just rated: a call that has a rating already closes the panel. */
class EvaluateInfoCallback(private val dialog: EvaluationDialogBase) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0 && !info.isNullOrEmpty() && JSON.parseObject(info[0]).getIntValue("evaluated") == 1) {
            dialog.finishEvaluation()
        }
    }
}
