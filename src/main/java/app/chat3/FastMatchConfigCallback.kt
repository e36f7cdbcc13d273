/*
 * Parses a successful fast-match config reply into the fragment's matchConfig, but only when the
 * activity exists and is not finishing. It then warms Glide's disk cache with every
 * latest_anchor_avatar URL, so later loads of those avatars can come from the cache. A non-zero
 * code, an empty result or a missing activity leaves matchConfig as it was.
 */
package app.chat3

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnovo.common.bean.FastMatchConfigBean
import com.galnovo.common.http.HttpCallback

class FastMatchConfigCallback(
    private val fragment: ChatV2AudiencePlayAndPushFragment
) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String?, result: Array<String>?) {
        if (code == 0 && false == result?.isEmpty()) {
            if (false == fragment.activity?.isFinishing) {
                // 解析配置
                fragment.matchConfig = JSON.parseObject(
                    result!![0],
                    FastMatchConfigBean::class.java
                )

                // 如果有最新主播头像，预加载
                if (fragment.matchConfig?.latest_anchor_avatar?.isNotEmpty() == true) {
                    val avatarCount = fragment.matchConfig?.latest_anchor_avatar?.size ?: 0
                    if (avatarCount > 0) {
                        // 预加载头像
                        for (i in 0 until avatarCount) {
                            // Each pass reads matchConfig again and skips the preload if the
                            // activity has gone.
                            fragment.activity?.let {
                                // preload() fetches without a target view, and
                                // DiskCacheStrategy.ALL keeps both the source and the transformed
                                // image.
                                Glide.with(it)
                                    .load(fragment.matchConfig?.latest_anchor_avatar?.get(i))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .preload()
                            }
                        }
                    }
                }
            }
        }
    }
}
