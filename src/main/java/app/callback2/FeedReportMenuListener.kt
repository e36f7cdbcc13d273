package app.callback2

import app.dialog3.ReportDialog
import app.match.FeedReportSubmitter
import app.match.StoryFeedFragment
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.FeedReportCallback
import com.galnovo.main.activity.TopicStoryActivity
import com.galnovo.main.bean.FeedInfo

/**
 * The "report" menu of a feed in TopicStoryActivity or StoryFeedFragment: opens the report dialog
 * for that feed and keeps it on the screen, so the report options can refresh it.
 */
class FeedReportMenuListener private constructor(
    private val activity: TopicStoryActivity?,
    private val fragment: StoryFeedFragment?,
    private val feedInfo: FeedInfo,
) : DialogUitl.DialogItemClickListener {
    constructor(activity: TopicStoryActivity, feedInfo: FeedInfo) : this(activity, null, feedInfo)
    constructor(fragment: StoryFeedFragment, feedInfo: FeedInfo) : this(null, fragment, feedInfo)

    override fun onItemClick(value: String?, pos: Int) {
        if (activity != null) {
            val dialog = ReportDialog.newInstance(FeedReportCallback(activity, feedInfo))
            activity.loadCallback = dialog
            dialog.show(activity.supportFragmentManager, "ReportDialog")
        } else if (fragment != null && fragment.isAdded) {
            val dialog = ReportDialog.newInstance(FeedReportSubmitter(fragment, feedInfo))
            fragment.pageListener = dialog
            dialog.show(fragment.childFragmentManager, "ReportDialog")
        }
    }
}
