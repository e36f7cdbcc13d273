/*
 * Shows the user's certification video status from the server and lets them pick a new video to
 * preview. initContentViews binds the views, turns on the refresh spinner and calls
 * loadCertificationStatus. Its callback stores videoAuth and videoBanner and switches the screen
 * between an empty state, a draft-under-review state and a published state. Picking a video goes
 * through requestPermissionsAndSelectVideo, which opens the picker with request code 25.
 * onActivityResult then opens CertificationVideoPreviewActivity with the chosen local path.
 * EventBus events only set pending flags, and onResume acts on them once the activity is back in
 * front.
 */
package com.galnovo.main.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pickerbuilder.PickerBuilder
import result.ResultCallback
import capture.FileProviderConfig
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.CertificationVideoPublishSuccessEvent
import com.galnovo.common.event.CertificationVideoReselectEvent
import com.galnovo.common.http.HttpClient
import com.galnovo.common.http.NoArrayDataHttpCallback
import app.common.DebouncedClickListener
import app.common.PermissionDescriptionFormatter
import app.common.StringResolver
import app.dialog3.ConfirmDialog
import app.image4.GlideImageLoader
import app.ads.VideoSizeRule
import app.image.ImageLoader
import listener.VideoCoverClickListener
import app.res4.MediaRule
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.analytics.store.FragmentDelegate
import callbacks.ActionDispatcher
import res.R
import app.enums.CallbackDispatcher
import app.enums.SecondaryCallbackDispatcher
import app.res3.AppSession
import app.event.EventBusHelper
import app.util.ProcessResultUtil

class CertificationVideoActivity : CommonBaseActivity() {
    /**
     * Set from the response's "video_auth" for the draft, publish and reject statuses. The
     * published-state cover click sends it to the preview as EXTRA_VIDEO_PATH.
     */
    var videoAuth: String? = null
    /**
     * Set from "video_banner" in the same branches and passed to ImageLoader as the cover image
     * for videoCover.
     */
    var videoBanner: String? = null

    lateinit var container: ConstraintLayout
    lateinit var curVideoGroup: Group
    lateinit var videoCover: ImageView
    lateinit var updateButton: TextView
    lateinit var reviewStatus: TextView
    lateinit var addVideoGroup: Group
    lateinit var processResultUtil: ProcessResultUtil
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Set by the publish-success event and cleared in onResume, where it triggers one status
     * reload.
     */
    var publishPending = false
    /**
     * Set by the reselect event and cleared in onResume, where it reopens the
     * permission-and-picker flow.
     */
    var reselectPending = false

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_certification_video
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun initContentViews() {
        super.initContentViews()

        findViewById<View>(R.id.back_button).setOnClickListener(ClickDispatcher(this))
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(ActionDispatcher(this))

        container = findViewById(R.id.container)
        curVideoGroup = findViewById(R.id.cur_video_group)
        videoCover = findViewById(R.id.video_thumb)
        updateButton = findViewById(R.id.update_button)
        // Both the update button and the add-video area start the same selection flow, debounced
        // so a double tap opens it once.
        updateButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                requestPermissionsAndSelectVideo()
            }
        })
        reviewStatus = findViewById(R.id.video_review_status)
        addVideoGroup = findViewById<Group>(R.id.add_video_group)
        findViewById<View>(R.id.add_video_area).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                requestPermissionsAndSelectVideo()
            }
        })
        // Must be assigned before requestPermissionsAndSelectVideo runs, since that method uses it
        // without a check.
        processResultUtil = ProcessResultUtil(this)
        // The spinner is turned on before the request and turned off only in onFinish. That lets
        // onResume treat isRefreshing as "a load is in flight" and skip a duplicate request.
        swipeRefreshLayout.isRefreshing = true
        loadCertificationStatus()
    }

    override fun main() {
        super.main()
        // Registered here and unregistered in onDestroy. Both subscribers run on the main thread,
        // so they can touch the pending flags without locking.
        EventBusHelper.getInstance().register(this)
    }

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
        // The lateinit check avoids an UninitializedPropertyAccessException if the activity is
        // destroyed before initContentViews assigned the field.
        if (::processResultUtil.isInitialized) {
            processResultUtil.release()
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCertificationVideoPublishSuccessEvent(event: CertificationVideoPublishSuccessEvent) {
        // Events that arrive while the activity is finishing are dropped, so no reload is queued
        // for a screen that is going away.
        if (!isFinishing) {
            publishPending = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCertificationVideoReselectEvent(event: CertificationVideoReselectEvent) {
        if (!isFinishing) {
            reselectPending = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The reselect flow is started before any pending reload. When both flags are set, both
        // actions run in the same onResume.
        if (reselectPending) {
            reselectPending = false
            requestPermissionsAndSelectVideo()
        }
        if (publishPending) {
            publishPending = false
            // If a load is already running, its result covers the publish, and the flag is still
            // cleared so no second load happens later.
            if (!swipeRefreshLayout.isRefreshing) {
                loadCertificationStatus()
            }
        }
    }

    fun loadCertificationStatus() {
        val callback: NoArrayDataHttpCallback = object : NoArrayDataHttpCallback() {
            override fun onFinish() {
                super.onFinish()
                // This runs whether the request succeeded or not, so the spinner never stays on.
                swipeRefreshLayout.isRefreshing = false
            }

            override fun onSuccess(errCode: Int, errMsg: String?, response: String?) {
                // Any non-zero errCode, or a status outside the four handled strings, leaves the
                // views as they were. Only the spinner is reset.
                if (errCode == 0 && !isFinishing) {
                    val json = JSON.parseObject(response)
                    // Each status branch sets container to VISIBLE, directly or through a helper,
                    // so the container appears only once a known status has been parsed.
                    when (json.getString("status")) {
                        "none" -> {
                            showEmptyState()
                        }

                        "draft" -> {
                            // Draft means the video is still under review. It shows the cover and
                            // the review label, but no update button, so the user cannot replace a
                            // video under review.
                            videoAuth = json.getString("video_auth")
                            videoBanner = json.getString("video_banner")
                            container.visibility = View.VISIBLE
                            curVideoGroup.visibility = View.VISIBLE
                            ImageLoader.loadImage(
                                this@CertificationVideoActivity,
                                videoBanner,
                                videoCover
                            )
                            // Draft covers use VideoCoverClickListener instead of the
                            // published-state preview listener set in showPublishedState.
                            videoCover.setOnClickListener(VideoCoverClickListener(this@CertificationVideoActivity))
                            updateButton.visibility = View.GONE
                            reviewStatus.visibility = View.VISIBLE
                            addVideoGroup.visibility = View.GONE
                        }

                        "publish" -> {
                            videoAuth = json.getString("video_auth")
                            videoBanner = json.getString("video_banner")
                            showPublishedState()
                        }

                        "reject" -> {
                            videoAuth = json.getString("video_auth")
                            videoBanner = json.getString("video_banner")
                            // A rejected status with no stored video falls back to the add-video
                            // state. For example, status "reject" with an empty "video_auth" calls
                            // showEmptyState. If a video is present, the previous video is shown
                            // with the update button.
                            if (TextUtils.isEmpty(videoAuth)) {
                                showEmptyState()
                            } else {
                                showPublishedState()
                            }
                        }
                    }
                }
            }
        }

        HttpClient.getInstance()
            .noArrayDataPost("AuthVideo.Edit", "getCertificationVideo")
            .params("uid", AppSession.getInstance().getUid())
            .params("token", AppSession.getInstance().getToken())
            .execute(callback)
    }

    /**
     * Hides the cover, update button and review label and shows only the add-video group. It is
     * used for "none" and for a reject with no video.
     */
    fun showEmptyState() {
        container.visibility = View.VISIBLE
        curVideoGroup.visibility = View.GONE
        updateButton.visibility = View.GONE
        reviewStatus.visibility = View.GONE
        addVideoGroup.visibility = View.VISIBLE
    }

    /**
     * Reads videoBanner immediately, so callers must set videoAuth and videoBanner before calling
     * it.
     */
    fun showPublishedState() {
        container.visibility = View.VISIBLE
        curVideoGroup.visibility = View.VISIBLE
        ImageLoader.loadImage(
            this@CertificationVideoActivity,
            videoBanner,
            videoCover
        )
        // Replaces any cover listener set by the draft branch. videoAuth is read when the cover is
        // clicked, so a later reload changes which video the preview opens.
        videoCover.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val intent = Intent(
                    this@CertificationVideoActivity,
                    CertificationVideoPreviewActivity::class.java
                )
                intent.putExtra("EXTRA_VIDEO_PATH", videoAuth)
                intent.putExtra("EXTRA_VIDEO_STATE", "VIDEO_STATE_PUBLISHED")
                startActivity(intent)
            }
        })
        updateButton.visibility = View.VISIBLE
        reviewStatus.visibility = View.GONE
        addVideoGroup.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 25 must match the value passed to startPicker when the picker is opened.
        if (requestCode == 25) {
            // A cancelled picker, or any other result code, does nothing.
            if (resultCode == RESULT_OK) {
                val java = data?.getBooleanExtra("extra_result_original_enable", false)
                "OnActivityResult: " + java
                val selected = data?.getStringArrayListExtra("extra_result_selection_path")
                // A null Intent or an empty selection makes the check false, so no preview opens.
                // With single selection, index 0 is the only path.
                if (selected?.isNotEmpty() == true) {
                    val intent = Intent(this, CertificationVideoPreviewActivity::class.java)
                    intent.putExtra("EXTRA_VIDEO_PATH", selected[0])
                    intent.putExtra("EXTRA_VIDEO_STATE", "VIDEO_STATE_LOCAL")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Asks for storage, camera and audio permissions together. The picker opens only if the
     * callback reports success with true.
     */
    fun requestPermissionsAndSelectVideo() {
        processResultUtil.requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            object : ResultCallback<Boolean>() {
                override fun onSuccess(result: Boolean) {
                    // onSuccess with false opens nothing and shows no dialog.
                    if (result) {
                        val activity = this@CertificationVideoActivity
                        // Opens the video picker; the selection comes back in onActivityResult with request code 25
                        val builder = PickerBuilder(FragmentDelegate(activity), MediaRule.defaultTypes(), false)
                        builder.setCropEnabled(false)
                        builder.setPreviewEnabled(false)
                        builder.secondary.fileProvider = FileProviderConfig(
                            true,
                            StringResolver.getString(R.string.FILE_PROVIDER),
                            "acme"
                        )
                        // Together with setSingleSelect(true), this makes onActivityResult get at
                        // most one path.
                        builder.setMaxSelectable(1)
                        // Selected videos also pass through the VideoSizeRule callback, built with
                        // these three limits.
                        builder.addCallback(VideoSizeRule(10000, 15000, 26214400))
                        builder.setOrientation(activity.resources.getDimensionPixelSize(R.dimen.dp_118))
                        builder.setDisplayMode(1)
                        builder.setThumbnailScale(0.85f)
                        builder.secondary.imageLoader = GlideImageLoader()
                        builder.secondary.callbackDispatcher = CallbackDispatcher.variant0
                        builder.setPublicMode(false)
                        builder.setCountEnabled(true)
                        builder.setSpanCount(10)
                        builder.setSingleSelect(true)
                        builder.secondary.secondaryDispatcher = SecondaryCallbackDispatcher.variant0
                        builder.startPicker(25)
                    }
                }

                override fun onFailure(result: Boolean, list: List<List<String>>) {
                    // The settings dialog appears only when result is false and the first inner
                    // list has entries. The lists are turned into dialog text by
                    // PermissionDescriptionFormatter.describePermissions.
                    if (!result && list[0].isNotEmpty()) {
                        // One button runs DismissDialogAction and the other runs
                        // CertificationVideoSettingsAction, labelled cancel and the settings
                        // title.
                        ConfirmDialog.newInstance(
                            getString(R.string.permission_setting_tip),
                            PermissionDescriptionFormatter.describePermissions(list),
                            getString(R.string.cancel),
                            getString(R.string.main_me_v2_item_title_setting),
                            DismissDialogAction,
                            CertificationVideoSettingsAction(this@CertificationVideoActivity)
                        ).show(supportFragmentManager, "ShowPhoto")
                    }
                }
            }
        )
    }
}
