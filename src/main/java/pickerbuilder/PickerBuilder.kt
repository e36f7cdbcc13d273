package pickerbuilder

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.analytics.store.FragmentDelegate
import app.media.PickerConfig
import app.res4.MediaRule
import capture.FileProviderConfig
import com.galnovo.matisse.ui.MatisseActivity
import java.lang.ref.WeakReference

/**
 * Builds one media-picker request (FeedPublishActivity): the options go into the picker's shared
 * [PickerConfig.Holder.INSTANCE], reset here first so that an earlier picker's don't carry over, and
 * into [secondary]; then [startPicker] opens MatisseActivity for a result from the screen held by the delegate.
 */
class PickerBuilder(
    private val delegate: FragmentDelegate,
    val mediaTypes: Set<MediaRule>,
    val mediaTypeExclusive: Boolean,
) {
    /** The options read by the picker's callbacks. */
    class Secondary {
        var fileProvider: FileProviderConfig? = null
        var imageLoader: Any? = null
        var callbackDispatcher: Any? = null
        var secondaryDispatcher: Any? = null
    }

    val secondary = Secondary()
    private val config = PickerConfig.Holder.INSTANCE.apply {
        mediaTypes = this@PickerBuilder.mediaTypes
        showPreview = true
        mMaxSelectable = 1
    }
    private var cropEnabled = false
    private var gridSize = 0
    private var displayMode = 0
    private var thumbnailScale = 0.5f
    private var countEnabled = false
    private var spanCount = 3
    private var singleSelect = false
    private var publicMode = true
    private val filters = ArrayList<Any>()

    fun setCropEnabled(enabled: Boolean) { cropEnabled = enabled }
    fun setPreviewEnabled(enabled: Boolean) { config.showPreview = enabled }
    fun setMaxSelectable(count: Int) { config.mMaxSelectable = count }
    fun setOrientation(size: Int) { gridSize = size }
    fun setDisplayMode(mode: Int) { displayMode = mode }
    fun setThumbnailScale(scale: Float) { thumbnailScale = scale }
    fun setCountEnabled(enabled: Boolean) { countEnabled = enabled }
    fun setSpanCount(count: Int) { spanCount = count }
    fun setSingleSelect(single: Boolean) { singleSelect = single }
    fun setPublicMode(public: Boolean) { publicMode = public }
    fun addCallback(filter: Any) { filters.add(filter) }

    /** Opens the picker; the choice comes back to the screen's onActivityResult under [requestCode]. */
    fun startPicker(requestCode: Int) {
        val fragment = (delegate.fragmentRef as? WeakReference<*>)?.get() as? Fragment
        val activity = fragment?.activity ?: (delegate.activityRef as? WeakReference<*>)?.get() as? Activity ?: return
        // The filters go with the request: the picker asks them before it selects an item.
        config.sourceType1 = filters
        val intent = Intent(activity, MatisseActivity::class.java)
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity.startActivityForResult(intent, requestCode)
    }
}
