/*
 * Screen for composing a feed post from text capped at 200 characters, an optional topic and a
 * grid of media items. The intent's publish type sets the item limit (type 1 allows six, type 2
 * one), and the adapter's photoList is the shared state. That list drives the publish button
 * style, the exit confirmation, the picker's remaining count and the upload list. Picker results
 * (request 24) and topic results (4097) arrive through onActivityResult, and item deletions arrive
 * as EventBus events between main() and onDestroy. Publishing shows a blocking loading dialog and
 * hands files to an Uploader, and showPublishFailed turns that dialog into a failure notice.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.FeedPublishPhotoAdapter
import app.callback2.FeedMediaUploadCallback
import app.callback2.FeedPublishItemListener
import app.callback2.FeedPublishRunnable
import app.common.DebouncedClickListener
import app.common.StringResolver
import app.analytics.store.FragmentDelegate
import app.ads.VideoSizeRule
import app.dialog3.ConfirmDialog
import pickerbuilder.PickerBuilder
import app.enums.CallbackDispatcher
import app.enums.SecondaryCallbackDispatcher
import app.image4.GlideImageLoader
import app.res4.MediaRule
import capture.FileProviderConfig
import ui.TitleBar
import model.UploadItem
import model.Uploader
import app.event.EventBusHelper

import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.FeedPublishDeleteItemEvent
import com.galnovo.common.upload.UploadQnImpl
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable
import com.galnovo.main.R
import com.galnovo.main.bean.FeedPublishItemData
import com.galnovo.main.views.FeedPublishPageTitleView

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Feed publish activity
 *
 */
class FeedPublishActivity : CommonBaseActivity() {

    lateinit var editText: EditText
    private var publishButton: TextView? = null
    /**
     * Stays null until the first refreshPublishButton call, so that first comparison always
     * differs and the button always gets styled once.
     */
    private var publishButtonEnabled: Boolean? = null
    lateinit var tapToChooseTopicLayout: ConstraintLayout
    lateinit var cleanTopicView: ImageView
    lateinit var topicTextView: TextView
    lateinit var tipGroup: Group
    /**
     * Set only from a successful topic chooser result; topicId comes from the same result.
     */
    var topicName: String? = null
    var topicId: String? = null

    /**
     * Created anew on each enabled publish click; showPublishFailed does nothing while it is still
     * null.
     */
    var loadingDialog: AppCompatDialog? = null

    private var uploader: Uploader? = null
    var mediaAdapter: FeedPublishPhotoAdapter? = null
    /**
     * Remains 0 when the publish type extra is missing or is not 1 or 2, and configureImagePicker
     * subtracts the current item count from it.
     */
    var maxCount: Int = 0
    var publishType: Int = 0

    override fun createTitleBar(): TitleBar {
        return FeedPublishPageTitleView(this)
    }

    override fun onBackPressed() {
        exitWithConfirm()
    }

    fun exitWithConfirm() {
        // Text is checked only when there are no items, because either one alone is enough to ask
        // before leaving.
        val hasPhotos = mediaAdapter?.photoList?.isNotEmpty() == true
        var hasContent = false
        if (!hasPhotos) {
            val content = editText.text.toString()
            hasContent = !TextUtils.isEmpty(content.trim())
        }
        if (hasPhotos || hasContent) {
            val title = getString(R.string.feed_publish_exit_confirm_tips_title)
            val desc = getString(R.string.feed_publish_exit_confirm_tips_desc)
            // The trailing lambda finishes the activity, while FeedPublishDismissAction only
            // dismisses the dialog.
            ConfirmDialog.newInstance(
                title, desc,
                getString(R.string.cancel), getString(R.string.quit),
                FeedPublishDismissAction,
            ) {
                finish()
            }.show(supportFragmentManager, "CommonConfirmDialog")
        } else {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_publish
    }

    override fun hasTitleResId(): Boolean = true

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun initContentViews() {
        super.initContentViews()
        // Any type other than 1 or 2 leaves both maxCount and publishType at 0.
        when (intent.getIntExtra("EXTRA_PUBLISH_TYPE", 0)) {
            1 -> {
                maxCount = 6
                publishType = 1
            }

            2 -> {
                maxCount = 1
                publishType = 2
            }
        }
        val recyclerView = findViewByResId<RecyclerView>(R.id.recyclerView)
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // True only for type 2, the single-item mode.
        val isSingle = publishType != 1 && publishType == 2
        val mediaAdapter = FeedPublishPhotoAdapter(this, isSingle, FeedPublishItemListener(this))
        recyclerView.adapter = mediaAdapter
        this.mediaAdapter = mediaAdapter

        // Preselected items are read only for a known type, and a missing list is ignored. They
        // are added to the adapter already attached above, before any layout happens.
        if (publishType != 0) {
            @Suppress("UNCHECKED_CAST")
            val paths =
                intent.getParcelableArrayListExtra<FeedPublishItemData>(
                    "EXTRA_SELECTED_PATHS"
                )
            if (paths != null) {
                this.mediaAdapter?.photoList?.addAll(paths)
            }
        }

        editText = findViewById(R.id.editText)
        // Posted to the view's queue, so FeedPublishRunnable with code 0 runs only after
        // initContentViews has returned.
        editText.post(
            FeedPublishRunnable(this, 0)
        )
        @Suppress("MAGIC_NUMBER")
        editText.addTextChangedListener(object : TextWatcher {
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The cursor is read after the change, so the range deleted below is the character
            // just before the cursor plus any selected text.
            override fun afterTextChanged(s: Editable) {
                selectionStart = editText.selectionStart
                selectionEnd = editText.selectionEnd
                // Example: typing a 201st character at the end leaves the cursor at 201, so
                // delete(200, 201) drops it and the text returns to 200. With the cursor at
                // position 0, nothing is removed.
                if (s.length > 200) {
                    if (selectionStart > 0) {
                        s.delete(selectionStart - 1, selectionEnd)
                        // Writing the trimmed text back resets the cursor, so it is moved to the
                        // end afterwards.
                        editText.setText(s)
                        editText.setSelection(s.length)
                    }
                }
            }
        })

        tapToChooseTopicLayout = findViewById(R.id.cl_tap_to_chose_topic)
        cleanTopicView = findViewById(R.id.iv_clean_ht)
        topicTextView = findViewById(R.id.tv_topic)
        tipGroup = findViewById(R.id.group_tip)

        // Clickable only until a topic is chosen; the topic result branch turns clicks off.
        tapToChooseTopicLayout.isClickable = true
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        tapToChooseTopicLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val intent = Intent(this@FeedPublishActivity, ChoiceTopicActivity::class.java)
                @Suppress("MAGIC_NUMBER")
                startActivityForResult(intent, 4097)
            }
        })
        cleanTopicView.setOnClickListener(
            ClickDispatcher(this)
        )
        // Applies the initial button style from any preselected items.
        refreshPublishButton()
    }

    override fun initHeader() {
        super.initHeader()
        // The publish button lives in the title bar view built by createTitleBar, not in the
        // content layout.
        publishButton = titleBar?.view?.findViewById(R.id.publish_button)
        publishButton?.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Null counts as disabled, so clicks do nothing until refreshPublishButton has
                    // found at least one item.
                    if (true == publishButtonEnabled) {
                        loadingDialog = AppCompatDialog(
                            this@FeedPublishActivity,
                            R.style.dialog
                        )
                        loadingDialog?.setContentView(R.layout.dialog_feed_publish_loading)
                        loadingDialog?.findViewById<TextView>(R.id.tips)?.text =
                            getString(R.string.feed_publishing_tips)
                        // Not cancelable by back press or outside touch, so the screen stays
                        // blocked until the upload callback or showPublishFailed changes it.
                        loadingDialog?.setCancelable(false)
                        loadingDialog?.setCanceledOnTouchOutside(false)
                        loadingDialog?.show()

                        // Created lazily on the first publish and reused for later attempts.
                        if (uploader == null) {
                            uploader = UploadQnImpl(this@FeedPublishActivity)
                        }

                        val photoList = mediaAdapter?.photoList
                        // Each item becomes an UploadItem built from its file path. An empty or
                        // missing list gives null, and then no upload starts.
                        val fileList = when {
                            true == photoList?.isNotEmpty() -> {
                                photoList.map {
                                    UploadItem(File(it.path)).apply {
                                        // In type 2 every item is marked with status 2 before
                                        // upload.
                                        if (2 == publishType) {
                                            this.status = 2
                                        }
                                    }
                                }.toCollection(ArrayList())
                            }

                            else -> {
                                null
                            }
                        }

                        if (true == fileList?.isNotEmpty()) {
                            // The boolean argument is true only for type 1, and
                            // FeedMediaUploadCallback with code 0 receives the outcome.
                            uploader?.upload(
                                fileList,
                                1 == publishType
                            , FeedMediaUploadCallback(this@FeedPublishActivity, 0))
                        }
                    }

                }
            }
        )
        titleBar?.view?.findViewById<View>(R.id.back_button)?.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    exitWithConfirm()
                }

            }
        )
    }

    fun refreshPublishButton() {
        val hasPhoto = mediaAdapter?.photoList?.isNotEmpty() == true
        // Restyles only when the has-items state changes. Example: the first call compares false
        // with null, styles the button grey and stores false, so a second call with still no items
        // returns early.
        if (hasPhoto != publishButtonEnabled) {
            val colorStateList = ColorStateList.valueOf(
                if (hasPhoto) {
                    getColor(R.color.common_dialog_confirm_button_bg_color)
                } else {
                    getColor(R.color.feed_publish_button_unable_state_bg_color)
                }
            )
            // Needs initHeader to have found the publish button and its background to be an
            // OhRoundViewDrawable, because this is an unchecked cast.
            val ohViewDrawable: OhRoundViewDrawable = publishButton?.background as OhRoundViewDrawable
            ohViewDrawable.setBgData(colorStateList)
            if (hasPhoto) {
                publishButton?.setTextColor(getColor(R.color.white))
            } else {
                publishButton?.setTextColor(getColor(R.color.feed_publish_button_unable_state_text_color))
            }

            publishButtonEnabled = hasPhoto
        }
    }

    /**
     * Keeps the same dialog but swaps its tip text, hides the spinner view and shows the close
     * icon. It then posts FeedPublishRunnable with code 1 to run one second later.
     */
    fun showPublishFailed() {
        if (loadingDialog != null) {
            loadingDialog?.findViewById<TextView>(R.id.tips)?.text =
                getString(R.string.feed_publish_fail_tips)
            loadingDialog?.findViewById<View>(R.id.loadingView)?.visibility = View.GONE
            loadingDialog?.findViewById<ImageView>(R.id.status_icon)?.let {
                it.setImageResource(R.drawable.icon_circle_close)
                it.visibility = View.VISIBLE
            }
            editText.postDelayed(
                FeedPublishRunnable(this, 1),
                1000L
            )
        }
    }

    override fun canSwipeBack(): Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                // Both pickers start with request 24, so image and video picks both land here.
                24 -> {
                    val isDisplayOriginalPhoto = data!!
                        .getBooleanExtra("extra_result_original_enable", false)
                        .toString()
                    val selectedUris = data
                        .getParcelableArrayListExtra<Uri>("extra_result_selection")

                    val selectedPaths = data
                        .getStringArrayListExtra("extra_result_selection_path")
                    // The URI list and the path list are used as parallel lists. The path list
                    // must be non-null and at least as long as the URI list, or the non-null
                    // assertion or the indexing throws.
                    if (true == selectedUris?.isNotEmpty()) {
                        val paths = selectedPaths!!
                        val size = selectedUris.size
                        val photoList = mediaAdapter?.photoList
                        for (uriIndex in 0 until size) {
                            // Picked items are added after any existing ones, since the image
                            // picker offers only the remaining slots.
                            photoList?.add(
                                FeedPublishItemData(
                                    selectedUris[uriIndex], paths[uriIndex]
                                )
                            )
                        }
                        mediaAdapter?.notifyDataSetChanged()
                        refreshPublishButton()
                    }
                }

                // A missing data intent leaves the topic views unchanged.
                4097 -> {
                    if (data != null) {
                        topicName = data.getStringExtra("topicName")
                        topicId = data.getStringExtra("topicId")
                        // Hides the prompt and shows the chosen topic name with a clear icon; the
                        // clear icon is handled by ClickDispatcher.
                        tapToChooseTopicLayout.isClickable = false
                        tipGroup.visibility = View.GONE
                        cleanTopicView.visibility = View.VISIBLE
                        topicTextView.visibility = View.VISIBLE
                        topicTextView.text = topicName
                    }
                }
            }
        }
    }

    override fun main() {
        super.main()
        // Registration is paired with the unregister in onDestroy, which runs before
        // super.onDestroy.
        EventBusHelper.getInstance().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveItemDeleteEvent(event: FeedPublishDeleteItemEvent) {
        // Events are ignored while finishing. event.position must be a valid index in photoList,
        // otherwise removeAt throws.
        if (!this.isFinishing) {
            val mediaList = mediaAdapter?.photoList
            mediaList?.removeAt(event.position)
            // A full refresh is needed because removing an item shifts the positions of every item
            // after it.
            mediaAdapter?.notifyDataSetChanged()
            refreshPublishButton()
        }
    }

    override fun isWelsaRioPhoto(): Boolean = true

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun configureImagePicker(activity: FeedPublishActivity) {
            val mDefaultIndex = 0
            val sdk = PickerBuilder(
                FragmentDelegate(activity),
                MediaRule.imageRules(), false
                )
            sdk.setCropEnabled(true)
            sdk.setPreviewEnabled(true)

            // Both pickers share the same file provider setup, built from the FILE_PROVIDER string
            // resource.
            sdk.secondary.fileProvider = FileProviderConfig(
                true,
                StringResolver.getString(R.string.FILE_PROVIDER), "oye"
            )
            sdk.setMaxSelectable(
                activity.maxCount - (
                    activity.mediaAdapter?.photoList?.size
                        ?: mDefaultIndex
                    )
            )
            sdk.setOrientation(
                activity.resources.getDimensionPixelSize(R.dimen.dp_118)
            )
            sdk.setDisplayMode(1)
            sdk.setThumbnailScale(0.85f)
            sdk.secondary.imageLoader = GlideImageLoader()
            sdk.secondary.callbackDispatcher = CallbackDispatcher.variant5
            sdk.setCountEnabled(true)
            sdk.setSpanCount(10)
            sdk.setSingleSelect(true)
            sdk.secondary.secondaryDispatcher = SecondaryCallbackDispatcher.variant7
            // The result comes back to onActivityResult under request 24.
            sdk.startPicker(24)
        }

        /**
         * Allows a single pick with cropping and preview turned off, and adds a VideoSizeRule
         * whose third argument works out to 26,214,400.
         */
        @JvmStatic
        fun configureVideoPicker(activity: FeedPublishActivity) {

            val sdk = PickerBuilder(
                FragmentDelegate(activity),
                MediaRule.videoRules(), false
                )

            sdk.setCropEnabled(false)
            sdk.setPreviewEnabled(false)

            sdk.secondary.fileProvider = FileProviderConfig(
                true,
                StringResolver.getString(R.string.FILE_PROVIDER), "oye"
            )
            sdk.setMaxSelectable(1)

            @Suppress("MAGIC_NUMBER")
            sdk.addCallback(VideoSizeRule(0, 15000, 25 * 1024 * 1024))
            sdk.setOrientation(
                activity.resources.getDimensionPixelSize(R.dimen.dp_118)
            )
            sdk.setDisplayMode(1)
            sdk.setThumbnailScale(0.85f)
            sdk.secondary.imageLoader = GlideImageLoader()
            sdk.secondary.callbackDispatcher = CallbackDispatcher.variant6
            sdk.setPublicMode(false)
            sdk.setCountEnabled(true)
            sdk.setSpanCount(10)
            sdk.setSingleSelect(true)
            sdk.secondary.secondaryDispatcher = SecondaryCallbackDispatcher.variant8
            // It uses the same request code as the image picker, so the same branch adds the
            // picked video.
            sdk.startPicker(24)
        }
    }

    /**
     * A single stateless function object passed to ConfirmDialog. dismissAllowingStateLoss avoids
     * the IllegalStateException a plain dismiss throws after the activity state has been saved.
     */
    object FeedPublishDismissAction : (DialogFragment) -> Unit {
        override fun invoke(dialog: DialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }

}
