/*
 * The caller's side of the post-call rating panel. loadOptions fetches the label options and shows
 * either the stars or the reload state. submitEvaluation sends the stars, the picked label ids and
 * the trimmed comment, one request at a time, and finishes on success. queryAward here only closes
 * the reward dialog and finishes.
 */
package app.evaluation

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import app.common.ToastUtil
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.one.bean.EvaV3OptionsInfo
import drawable.StringResIds
import mb.CallActions
import java.lang.ref.WeakReference

/** The rating panel the caller sees after a call: rates the anchor [anchorId] for call [sessionId]. */
class AudienceEvaluationDialog(
    context: Context,
    parentView: ViewGroup,
    anchorId: String,
    sessionId: String,
    userName: String,
    avatar: String,
    chatDurationString: String
) : EvaluationDialogBase(context, parentView, anchorId, sessionId, userName, avatar, chatDurationString) {

    override fun queryAward(awardDialogReference: WeakReference<AppCompatDialog>) {
        // The weak reference may already be cleared; finishEvaluation runs either way.
        awardDialogReference.get()?.dismiss()
        finishEvaluation()
    }

    override fun submitEvaluation() {
        // canSubmit is a nullable Boolean, so null counts as not allowed; submitted blocks a
        // second send while one is under way.
        if (canSubmit != true || submitted) return
        submitted = true
        CallActions.saveEvaluation(audienceID, sessionId, evaluationType, labelIds.joinToString(","),
            mEditText.text.toString().trim(), object : NoArrayDataHttpCallback(context) {
                override fun onError() {
                    super.onError()
                    // A failed request clears submitted so the rating can be sent again.
                    submitted = false
                }

                override fun onSuccess(code: Int, msg: String?, dataJsonString: String?) {
                    // Also returns when the context is not an Activity, since the safe cast then
                    // gives null and null != false holds.
                    if ((this@AudienceEvaluationDialog.context as? Activity)?.isFinishing != false) return
                    if (code == 0) {
                        ToastUtil.showRes(StringResIds.evaluation_success_tips)
                        finishEvaluation()
                    } else {
                        submitted = false
                        ToastUtil.show(msg)
                    }
                }
            })
    }

    override fun loadOptions() {
        CallActions.fetchOptions(object : NoArrayDataHttpCallback() {
            override fun onError() {
                super.onError()
                if ((this@AudienceEvaluationDialog.context as? Activity)?.isFinishing != false) return
                showError()
            }

            override fun onSuccess(code: Int, msg: String?, dataJsonString: String?) {
                if ((this@AudienceEvaluationDialog.context as? Activity)?.isFinishing != false) return
                // An error code or an empty body shows the reload state.
                if (code != 0 || TextUtils.isEmpty(dataJsonString)) {
                    showError()
                    return
                }
                // items is parsed into a list; a null or empty list leaves the panel as it was,
                // showing neither stars nor the error state.
                optionList = JSON.parseArray(JSON.parseObject(dataJsonString).getString("items"), EvaV3OptionsInfo::class.java)
                if (optionList?.isNotEmpty() == true) showOptions()
            }
        })
    }
}
