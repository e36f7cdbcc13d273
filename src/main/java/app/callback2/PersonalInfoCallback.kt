/*
 * Loads profile edit data. On code 0 with a non-empty info array, it parses info[0] into
 * MyInfoEditBean, stores it as editInfo and refreshes the activity's UI. Any other reply, or a
 * finishing activity, is ignored.
 */
package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.PersonalInformationActivityV2
import com.galnovo.main.bean.MyInfoEditBean

class PersonalInfoCallback(@JvmField val activity: PersonalInformationActivityV2) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        if (code != 0 || info == null || info.size == 0) return
        if (activity.isFinishing) return
        activity.editInfo = JSON.parseObject(info[0], MyInfoEditBean::class.java)
        PersonalInformationActivityV2.refreshUi(activity)
    }

}
