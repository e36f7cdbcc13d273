/*
 * Stores the gift list parsed from the reply's "list" field in fragment.giftList. When built with
 * showOnSuccess, it then calls showAskGiftAnimation(), so the animation runs with the new list in
 * place. Failure codes leave giftList unchanged.
 */
package app.chat3

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ChatGiftBean
import com.galnovo.common.http.HttpCallback

class GiftListCallback(
    private val fragment: ChatV2AudiencePlayAndPushFragment,
    private val showOnSuccess: Boolean
) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, result: Array<String>?) {
        if (code == 0 && false == result?.isEmpty()) {
            val json = JSON.parseObject(result!![0])

            // 解析礼物列表
            fragment.giftList = JSON.parseArray(json.getString("list"), ChatGiftBean::class.java)

            // ✅ 如果需要显示动画
            if (showOnSuccess) {
                fragment.showAskGiftAnimation()
            }
        }
    }

    override fun onFinish() {
    }
}
