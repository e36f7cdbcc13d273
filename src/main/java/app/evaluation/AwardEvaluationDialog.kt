/*
 * Runs the award version of the evaluation dialog: it submits the rating with the chosen labels
 * and comment text, then shows a coin award or finishes, and it loads the selectable options.
 * submitEvaluation sends the save request, and the response's award_switch decides between
 * showAward and finishEvaluation. queryAward later dismisses the award dialog and finishes once
 * the award fetch succeeds. Response handlers return early when the context is not a live
 * Activity, except that save and options errors still reset state or report. After layout, a
 * posted ImageMarginAdjuster fetches the evaluation info.
 */
package app.evaluation

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.one.bean.EvaV3OptionsInfo
import drawable.StringResIds
import app.common.ToastUtil
import mb.CallActions
import java.lang.ref.WeakReference

class AwardEvaluationDialog(
    context: Context,
    parentView: ViewGroup,
    audienceID: String,
    sessionId: String,
    userName: String,
    avatar: String,
    chatDurationString: String
) : EvaluationDialogBase(context, parentView, audienceID, sessionId, userName, avatar, chatDurationString) {

    /**
     * The award dialog is held only through a WeakReference, so the pending request does not keep
     * it reachable. If it has been collected or is no longer showing, only finishEvaluation runs.
     */
    override fun queryAward(awardDialogReference: WeakReference<AppCompatDialog>) {
        CallActions.fetchAward(this.sessionId, object : NoArrayDataHttpCallback(this.context) {
            override fun onSuccess(code: Int, msg: String?, dataJsonString: String?) {
                // The expression `isFinishing != false` is also true when the cast gives null, so
                // a non-Activity context skips the response just like a finishing Activity does.
                if ((this@AwardEvaluationDialog.context as? Activity)?.isFinishing != false) return
                if (code == 0) {
                    awardDialogReference.get()?.takeIf { it.isShowing }?.dismiss()
                    finishEvaluation()
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg)
                }
            }
        })
    }

    override fun submitEvaluation() {
        // canSubmit is compared with true so that a null value blocks submitting. submitted stops
        // a second request while one is pending and is cleared when the server rejects it or the
        // request fails.
        if (canSubmit == true && !submitted) {
            submitted = true
            // Joins the label ids with commas; for example, [3, 7] builds "3,7," and the trailing
            // comma is then cut to give "3,7". An empty list sends an empty string.
            val labelIdsString = if (labelIds.isNotEmpty()) {
                run {
                    val isEmpty = labelIds
                    StringBuilder().run {
                        val it = isEmpty.iterator()
                        while (it.hasNext()) {
                            append(it.next()).append(",")
                        }
                        toString()
                    }.let {
                        if (it.endsWith(",")) it.substring(0, it.length - 1) else it
                    }
                }
            } else {
                ""
            }
            // Trimming turns whitespace-only input into an empty comment.
            val trim = mEditText.text.toString().trim()
            CallActions.saveEvaluation(audienceID, sessionId, evaluationType, labelIdsString, trim, object : NoArrayDataHttpCallback(context) {
                // On a transport error, submitted is cleared so the user can press submit again.
                // No Activity check is made on this path.
                override fun onError() {
                    super.onError()
                    submitted = false
                }
                override fun onSuccess(code: Int, msg: String?, dataJsonString: String?) {
                    if ((this@AwardEvaluationDialog.context as? Activity)?.isFinishing != false) return
                    if (code == 0) {
                        ToastUtil.showRes(StringResIds.evaluation_success_tips)
                        if (!TextUtils.isEmpty(dataJsonString)) {
                            val parseObject = JSON.parseObject(dataJsonString)
                            // fastjson's getIntValue yields 0 for a missing key, so only an
                            // explicit 1 shows the award. The return then skips finishEvaluation,
                            // leaving queryAward to finish later.
                            if (1 == parseObject.getIntValue("award_switch")) {
                                showAward(parseObject.getIntValue("award_coin"))
                                return
                            }
                        }
                        // Reached when the code is 0 but there is no data or award_switch is not
                        // 1. submitted stays true, so no second save can be sent.
                        finishEvaluation()
                    } else {
                        submitted = false
                        ToastUtil.show(msg)
                    }
                }
            })
        }
    }

    override fun showAfterLayout() {
        super.showAfterLayout()
        // Posting queues the fetch on the handler, so it runs only after super.showAfterLayout has
        // returned.
        handler.post(ImageMarginAdjuster(this))
    }

    override fun loadOptions() {
        CallActions.fetchOptions(object : NoArrayDataHttpCallback() {
            override fun onError() {
                super.onError()
                if ((this@AwardEvaluationDialog.context as? Activity)?.isFinishing != false) return
                showError()
            }

            override fun onSuccess(code: Int, msg: String?, dataJsonString: String?) {
                if ((this@AwardEvaluationDialog.context as? Activity)?.isFinishing != false) return
                if (code != 0 || TextUtils.isEmpty(dataJsonString)) {
                    showError()
                    return
                }
                // The "items" array becomes optionList. If it is null or empty, neither
                // showOptions nor showError runs.
                optionList = JSON.parseArray(
                    JSON.parseObject(dataJsonString).getString("items"),
                    EvaV3OptionsInfo::class.java
                )
                if (optionList?.isNotEmpty() == true) showOptions()
            }
        })
    }
}
