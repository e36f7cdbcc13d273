/*
 * Connects the feed-publish screen's media upload to its media-type menu. When uploading finishes,
 * the uploaded keys are joined into a JSON string array and posted together with the text, type
 * and topic, and FeedPublishCallback handles the reply. A failed upload shows the publish-failed
 * state instead. Picking image or video in the menu sets the screen's limit, publishType and
 * adapter mode, then opens the matching picker. The type sent is read from publishType when the
 * upload finishes.
 */
package app.callback2

import app.res2.StringRes
import app.res3.AppSession
import com.galnovo.common.http.HttpClient
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.FeedPublishActivity
import model.UploadFinishListener
import model.UploadItem

/**
 * 动态发布Activity的媒体上传完成和类型选择回调处理类
 */
class FeedMediaUploadCallback(
    private val activity: FeedPublishActivity,
    defaultFlag: Int
) : UploadFinishListener,
    DialogUitl.DialogItemClickListener {

    override fun onFinish(resultList: List<UploadItem>, success: Boolean) {
        if (success) {
            // Skipped when the screen is closing, so no post request is sent.
            if (!activity.isFinishing) {
                // Keys a and b give ["a","b"], and an empty result list gives [].
                val medias = StringBuilder("[")
                var i = 0
                while (i <= resultList.size - 1) {
                    medias.append(
                        StringBuilder().append('"').append(resultList[i].key).append('"').toString()
                    )
                    if (i != resultList.size - 1) {
                        medias.append(",")
                    }
                    i++
                }

                medias.append("]")
                // 2 = video, 1 = image
                val tp = if (2 == activity.publishType) "video" else "image"
                val contents: String = activity.editText.getText().toString().trim()
                HttpClient.getInstance()
                    .noArrayDataPost("Tweet.Create", "publishFeedV2")
                    .params("uid", AppSession.getInstance().uid)
                    .params("token", AppSession.getInstance().token)
                    .params("type", tp)
                    .params("content", contents)
                    .params("medias", medias.toString())
                    .params("topic", activity.topicId)
                    .execute(FeedPublishCallback(activity))
            }
        } else {
            if (!activity.isFinishing) {
                activity.showPublishFailed()
            }
        }
    }

    //选择回调
    override fun onItemClick(text: String?, id: Int) {
        when(id){
            StringRes.dynamic_img->{
                // Image mode allows up to six picks with multi-select, and video mode allows one.
                activity.maxCount = 6
                activity.publishType = 1
                activity.mediaAdapter?.singleMode = false
                FeedPublishActivity.configureImagePicker(activity)
            }
            StringRes.dynamic_video->{
                activity.maxCount = 1
                activity.publishType = 2
                activity.mediaAdapter?.singleMode = true
                FeedPublishActivity.configureVideoPicker(activity)
            }
        }
    }


}
