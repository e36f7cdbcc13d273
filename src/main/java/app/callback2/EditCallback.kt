package app.callback2

import app.dialog2.SettingAccountDialog
import app.dialog2.SettingHeightDialog
import com.galnovo.main.activity.MyInfoEditActivity
import com.galnovo.main.bean.MyInfoEditItemInfo

/** The profile-editor row a height or account sheet writes back to when it is dismissed. */
class EditCallback(
    val data: MyInfoEditItemInfo,
    val activity: MyInfoEditActivity,
    val position: Int
) : SettingHeightDialog.HeightCallback, SettingAccountDialog.AccountCallback
