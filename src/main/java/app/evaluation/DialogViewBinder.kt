/*
 * Performs one of two deferred actions on an evaluation dialog, chosen by kind. Kind 0 looks up
 * every view into the dialog's fields and wires the close, reload, star, text and keyboard
 * listeners. It then hides the score section and starts loading options. Any other kind scrolls
 * the dialog's scroll view fully, so it depends on kind 0 having already assigned mScrollView.
 */
package app.evaluation

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.image.ImageLoader
import com.google.android.flexbox.FlexboxLayout
import com.galnovo.common.custom.ratingstar.RatingStarView
import drawable.ResourceIds
import app.common.KeyboardWatcher
import app.callback2.ListenerDispatcher

class DialogViewBinder(private val owner: EvaluationDialogBase, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val dialog = owner
                // Each lookup is a hard cast, so a missing view or a view of another type throws
                // here.
                dialog.closeButton = dialog.findViewById(ResourceIds.close_button) as ImageView
                dialog.closeButton.setOnClickListener(CloseClickListener(dialog))
                dialog.mScrollView = dialog.findViewById(ResourceIds.scrollView) as NestedScrollView
                val avatarImageView = dialog.findViewById(ResourceIds.avatar) as ImageView
                ImageLoader.loadImageWithDefaultPlaceholder(dialog.context, dialog.avatar, avatarImageView)
                (dialog.findViewById(ResourceIds.nickname) as TextView).text = dialog.userName
                dialog.durationView = dialog.findViewById(ResourceIds.duration) as TextView
                dialog.durationView.text = dialog.chatDurationString
                dialog.scoreRatingStarView = dialog.findViewById(ResourceIds.score_rating_star_view) as RatingStarView
                // Star count changes are forwarded to the dialog through ListenerDispatcher.
                dialog.scoreRatingStarView.setOnStarNumberChangeListener(ListenerDispatcher(dialog))
                dialog.scoreContentGroup = dialog.findViewById(ResourceIds.score_content_group) as Group
                dialog.scoreType = dialog.findViewById(ResourceIds.score_type) as TextView
                dialog.scoreOptions = dialog.findViewById(ResourceIds.score_options) as FlexboxLayout
                dialog.mEditText = dialog.findViewById(ResourceIds.editText) as EditText
                dialog.mEditText.addTextChangedListener(EditTextWatcher(dialog))
                dialog.editContentLength = dialog.findViewById(ResourceIds.edit_content_length) as TextView
                dialog.confirmButton = dialog.findViewById(ResourceIds.btn_confirm) as TextView
                dialog.reloadButton = dialog.findViewById(ResourceIds.reload_button) as TextView
                dialog.reloadButton.setOnClickListener(ReloadClickListener(dialog))
                // The context is cast to Activity without a check, so a dialog built on a
                // non-Activity context throws at this point.
                dialog.keyboardWatcher = KeyboardWatcher(dialog.context as Activity)
                dialog.keyboardWatcher.setKeyboardListener(RatingKeyboardListener(dialog))
                dialog.setScoreVisible(false)
                // Options are loaded last, so their callbacks find every view field already bound.
                dialog.loadOptions()
            }
            else -> {
                val dialog2 = owner
                // fullScroll takes a focus direction constant. This line uses mScrollView, which
                // is set only by the kind 0 branch.
                dialog2.mScrollView.fullScroll(130)
            }
        }
    }
}
