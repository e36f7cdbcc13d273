/*
 * Parses the match settings response into MainMatchV3PrepareFragment.matchSetting and refreshes
 * the fragment's free-count display.
 */
package app.match

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.bean.MatchV3SettingBean

/**
 * Match设置回调
 */
class MatchSettingCallback(private val fragment: MainMatchV3PrepareFragment) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, values: Array<out String?>?) {
        // Nothing changes unless the code is 0 and the first value is non-empty, so the previous
        // setting and UI stay in place.
        if (code == 0) {
            if (values?.isNotEmpty() == true) {
                if (!TextUtils.isEmpty(values[0])) {
                    fragment.matchSetting = JSON.parseObject<MatchV3SettingBean>(
                        values[0],
                        MatchV3SettingBean::class.java
                    )
                    fragment.updateFreeCountUi()
                }
            }
        }
    }
}
