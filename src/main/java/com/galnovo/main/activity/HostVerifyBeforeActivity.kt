/*
 * Acts as the gate before host video recording. On the first tap ever, a tip dialog is shown;
 * after that, the four media permissions are checked. checkPermissionsAndGo either requests the
 * missing permissions or goes straight on, and when they are granted it opens
 * HostLocalVideoActivity with this activity's extras and closes itself. A refused request that
 * reports denied permissions leads to a dialog pointing the user to settings. The permission
 * helper is created in main and released in onDestroy.
 */
package com.galnovo.main.activity

import callbacks.ActionDispatcher
import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.miraro.chatbot.utils.NullSafePrefsWriter
import com.galnovo.common.arch.AbsActivity
import com.galnovo.main.guide.AddMediaTipDialog
import app.dialog3.ConfirmDialog
import listener.ResultCallback
import mainres.AppResources
import app.util.ProcessResultUtil
import app.common.AppPrefs
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.common.PermissionDescriptionFormatter

class HostVerifyBeforeActivity : AbsActivity() {
    /**
     * Created in main, so checkPermissionsAndGo does nothing if it runs before main has set it.
     */
    var permissionRequester: ProcessResultUtil? = null

    override fun getLayoutId(): Int = AppResources.LayoutRes.activity_before_host_verify

    override fun isStatusBarWhite(): Boolean = true

    override fun main() {
        permissionRequester = ProcessResultUtil(this)
        findViewById<Button>(AppResources.IdRes.btn_take_video).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The flag is stored as its own key string and is written before the dialog opens,
                // so the tip is shown once per install.
                val sp = AppPrefs.getInstance().sharedPreferences
                var isFirstUpload = false
                if ("isFirstUploadVideo" != sp.getString(
                        "isFirstUploadVideo", ""
                    )
                ) {
                    NullSafePrefsWriter.saveString(
                        AppPrefs.getInstance().sharedPreferences,
                        "isFirstUploadVideo",
                        "isFirstUploadVideo"
                    )
                    isFirstUpload = true
                }
                // The first tap ends here, and ActionDispatcher receives this activity, so it can
                // continue from the dialog's confirm button.
                if (isFirstUpload) {
                    val dialog = AddMediaTipDialog()
                    dialog.show(supportFragmentManager, "AddVideoMediaTipDialog")
                    dialog.setSureListener(ActionDispatcher(this@HostVerifyBeforeActivity))
                    return
                }
                // Later taps skip the tip dialog.
                checkPermissionsAndGo()
            }
        })
        findViewById<ImageView>(AppResources.IdRes.iv_before_back).setOnClickListener { v: View? ->
            finish()
        }
    }

    /**
     * 检查权限，无权限则申请，有权限直接跳转
     */
    fun checkPermissionsAndGo() {
        // If any of the four is missing, all four are requested again, and the helper handles
        // those already granted.
        if (!AppRouter.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) ||
            !AppRouter.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
            !AppRouter.hasPermission(mContext, Manifest.permission.CAMERA) ||
            !AppRouter.hasPermission(mContext, Manifest.permission.RECORD_AUDIO)
        ) {
            val helper = permissionRequester
            helper?.requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ), object : ResultCallback {
                    override fun onResult(result: Any?) {
                        // A null or false result does nothing here; refusals are handled in
                        // onFailure.
                        if ((result as Boolean?) == true) {
                            val intent = Intent(mContext, HostLocalVideoActivity::class.java)
                            // Extras are forwarded unchanged, so HostLocalVideoActivity receives
                            // whatever launched this screen.
                            if (this@HostVerifyBeforeActivity.intent.extras != null) {
                                intent.putExtras(this@HostVerifyBeforeActivity.intent.extras!!)
                            }
                            startActivity(intent)
                            finish()
                        }
                    }

                    override fun onFailure(result: Any?, used: List<*>) {
                        // The first element of used is expected to be the list of denied
                        // permissions, and the settings dialog is shown only when that list is not
                        // empty.
                        if (!(result as Boolean)) {
                            val list = used[0] as MutableList<String?>
                            if (list.isNotEmpty()) {
                                ConfirmDialog.newInstance(
                                    getString(AppResources.StringRes.permission_setting_tip),
                                    PermissionDescriptionFormatter.describePermissions(used as List<List<String>>),
                                    getString(AppResources.StringRes.cancel),
                                    getString(AppResources.StringRes.main_me_v2_item_title_setting),
                                    DismissDialogAction2,
                                    OpenAppSettingsAction(this@HostVerifyBeforeActivity)
                                ).show(supportFragmentManager, "ShowPhoto")
                            }
                        }
                    }
                })
        } else {
            val intent = Intent(mContext, HostLocalVideoActivity::class.java)
            if (this@HostVerifyBeforeActivity.intent.extras != null) intent.putExtras(
                this@HostVerifyBeforeActivity.intent.extras!!
            )
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        // Released before super so the helper lets go of this activity before teardown.
        permissionRequester?.release()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
