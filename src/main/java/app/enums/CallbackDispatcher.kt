/*
 * Gives shared listener objects for media pickers, progress text, file renaming, tasks, video size
 * and check events; each enum constant carries a variantIndex that the methods switch on, so
 * constants sharing an index behave alike. Several methods only load a class picked by the index;
 * the values they return come from integer arithmetic on the progress, string edits on the path,
 * or a fixed null.
 */
package app.enums

import android.net.Uri
import app.chat3.AudienceIncomingCallFragment
import app.match.CertificationPhotoFragment
import app.match.CertificationVideoFragment
import app.match.EditPhotoFragment
import app.match.AudienceMatchFragment
import app.push.EventRecord
import com.aliyun.player.IPlayer
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.main.activity.CertificationVideoActivity
import com.galnovo.main.activity.CertificationVideoPreviewActivity
import com.galnovo.main.activity.EditMyPhotoActivity
import com.galnovo.main.activity.FeedPublishActivity
import com.galnovo.main.activity.HostVerifyActivity
import com.galnovo.main.activity.LoginVerifyPhoneActivity
import com.galnovo.main.activity.MatchAnchorActivity
import com.galnovo.main.activity.VipNewActivity
import com.galnovo.main.activity.VisitorsV2VipRechargeActivity
import compress.FileNameProvider
import mapping.ValueMapper
import picker.CheckListener
import picker.SelectionListener
import tasks.FailureListener
import tasks.OnCompleteListener
import tasks.ResultListener
import tasks.Task

/**
 * Shared callback instances; variantIndex picks the behaviour of each one.
 * The bare static field reads only make sure the owning class is loaded.
 */
enum class CallbackDispatcher(val variantIndex: Int) : OnCompleteListener<Boolean>, SelectionListener, ValueMapper<List<Any?>?, Any?>, EdithProgressBar.EdithProgressBarTextGenerator, FailureListener, FileNameProvider, ResultListener<EventRecord?>, IPlayer.OnVideoSizeChangedListener, CheckListener {

    /**
     * Only EDIT_PHOTO has index 1 and the named roles repeat indexes, so variantIndex differs from ordinal; switch on
     * variantIndex.
     */
    variant0(0),variant2(2),variant3(3),variant4(4), variant5(5) ,variant6(6) ,variant7(7) , variant8(8), variant9(9) ,variant10(10),variant11(11) ,variant12(12),variant13(13),variant14(14), variant15(15),variant16(16),
    // The media pickers' named roles: the feed publisher's image (5) and video (6) pickers, the
    // certification photo (12) and the photo editor (the default branch).
    IMAGE(5), VIDEO(6), CERTIFICATION(12), EDIT_PHOTO(1);

    /**
     * Every variant ends in the same list check; the index only changes which class is loaded
     * first.
     */
    override fun onMediaSelected(
        uriList: List<Uri>,
        pathList: List<String>
    ) {
        when (variantIndex) {
            2 -> { }
            4 -> { EditMyPhotoActivity.defaultValue }
            5 -> { FeedPublishActivity.defaultIndex }
            6 -> { FeedPublishActivity.defaultIndex }
            else -> { EditPhotoFragment.initialCount }
        }
        // Throws when either list is null; the same two lists are then passed again as the pair
        // turned into strings.
        ListArgumentChecker.checkLists(uriList, "uriList", pathList, "pathList", uriList, pathList)
    }

    override fun onSuccess(p: EventRecord?) {
        VipNewActivity.NONE_VALUE
        // A null record, event or package name leaves uri null instead of throwing.
        val uri = p?.event?.packageName?.let { Uri.parse(it) }
        "onSuccess: $uri"
    }

    override fun rename(filePath: String): String {
        when (variantIndex) {
            3 -> { }
            else -> { HostVerifyActivity.DEFAULT_VERIFY_STATUS }
        }
        // Keeps the text after the last slash and adds "_c" before each ".jpg", so "/sd/pic/a.jpg"
        // becomes "a_c.jpg"; a path with no slash is kept whole because lastIndexOf gives -1.
        return filePath.substring(filePath.lastIndexOf("/") + 1).replace(".jpg", "_c.jpg")
    }

    override fun onCheck(isChecked: Boolean) {
        when (variantIndex) {
            12 -> { CertificationPhotoFragment }
            else -> { CertificationVideoFragment.DEFAULT_INT }
        }
        "onCheck: isChecked=$isChecked"
    }

    /**
     * Both branches compute the same value, remaining milliseconds plus 1000 divided by 1000 with
     * truncation: max 5000 and progress 4200 give (800 + 1000) / 1000 = "1", and progress equal to
     * max still gives "1".
     */
    override fun generateText(
        progressBar: EdithProgressBar?,
        progress: Int,
        max: Int
    ): String = when (variantIndex) {
        9 -> {
            MatchAnchorActivity.STATE_IDLE
            ((max - progress + 1000) / 1000).toString()
        }
        else -> {
            AudienceMatchFragment.INITIAL_STATE
            ((max + 1000 - progress) / 1000).toString()
        }
    }

    override fun onComplete(task: Task<Boolean>) {
        LoginVerifyPhoneActivity.ZERO_CODE
        // The result is read only after a successful task; a failed one is left alone.
        if (task.isSuccessful()) {
            task.getResult() as Boolean
        }
    }

    override fun onFailure(e: Exception) {
        VisitorsV2VipRechargeActivity
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        AudienceIncomingCallFragment.DEFAULT_VALUE
    }

    /**
     * Returns null for any input, whatever the variant.
     */
    override fun apply(t: List<Any?>?): Any? {
        ImageCache.DEFAULT_ENTRY
        return null
    }

}
