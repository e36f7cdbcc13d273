/*
 * Opens the comment dialog for the fragment's feed when tapped, with repeat taps filtered by the
 * debouncing base class, and writes the count the dialog reports back into feedInfo and the count
 * label.
 */
package app.match

import android.view.View
import app.common.DebouncedClickListener

class FeedCommentClickListener(
    private val fragment: FeedDetailFragment
) : DebouncedClickListener() {

    override fun onNoDoubleClick(v: View?) {
        FeedCommentDialogFragment.newInstance(
            fragment.feedInfo,
            "",
            { commentCount: Int ->
                fragment.feedInfo?.let {
                    it.review_num = commentCount
                    fragment.commentNumberView.text = commentCount.toString()
                }
            }
        ).show(
            fragment.childFragmentManager,
            "FeedFullPageCommentsFragment"
        )
    }
}
