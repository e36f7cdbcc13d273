/*
 * A rating panel inflated into a parent view instead of being shown as a window. show() inflates
 * the layout, runs DialogViewBinder, wires the confirm button and starts with sending off.
 * Subclasses load the options, submit and handle the award. Sending is allowed only with a typed
 * comment and at least one star. finishEvaluation takes the panel away and finishes the host
 * activity.
 */
package app.evaluation

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.common.KeyboardWatcher
import app.dialog.EvaluationRewardDialog
import com.galnovo.common.custom.ratingstar.RatingStarView
import com.galnovo.one.bean.EvaV3OptionsInfo
import drawable.LayoutIds
import java.lang.ref.WeakReference

/**
 * The rating panel shown over a call screen once the call has ended: the partner, the call's length,
 * one to five stars with the labels that fit the stars, and a comment. It is laid over [parentView];
 * finishing it closes the screen.
 */
abstract class EvaluationDialogBase(
    val context: Context,
    private val parentView: ViewGroup,
    val audienceID: String,
    val sessionId: String,
    val userName: String,
    val avatar: String,
    val chatDurationString: String
) : SecondBackGuard {
    val mContext: Context get() = context
    /**
     * Main-looper handler whose pending posts release() drops.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Null before show() and after release(); findViewById then returns null.
     */
    private var root: View? = null

    lateinit var closeButton: ImageView
    lateinit var mScrollView: NestedScrollView
    lateinit var durationView: TextView
    lateinit var scoreRatingStarView: RatingStarView
    lateinit var scoreContentGroup: Group
    lateinit var scoreType: TextView
    lateinit var scoreOptions: com.google.android.flexbox.FlexboxLayout
    lateinit var mEditText: EditText
    lateinit var editContentLength: TextView
    lateinit var confirmButton: TextView
    lateinit var reloadButton: TextView
    lateinit var keyboardWatcher: KeyboardWatcher
    val mScoreContentGroup: Group get() = scoreContentGroup
    val mScoreType: TextView get() = scoreType
    val mScoreOptionsContainer: com.google.android.flexbox.FlexboxLayout get() = scoreOptions

    /** Stars given; 0 before the first rating. */
    var currentScore = 0
    /** The labels the server offers, one entry per star count. */
    var optionList: List<EvaV3OptionsInfo>? = null
    /** The labels picked for the current stars. */
    val options = ArrayList<EvaV3OptionsInfo.Label>()
    val labelIds: List<String> get() = options.map { it.id }
    /**
     * The rating type sent is the star count itself: 4 stars sends 4.
     */
    val evaluationType: Int get() = currentScore
    /**
     * Nullable, but setSubmitEnabled only ever assigns true or false.
     */
    var canSubmit: Boolean? = false
    var submitted = false

    fun findViewById(id: Int): View? = root?.findViewById(id)

    fun show() {
        // Inflated with attachToRoot false so parentView supplies the layout params, then added by
        // hand; view is the panel's own root.
        val view = LayoutInflater.from(context).inflate(LayoutIds.dialog_evaluation, parentView, false)
        root = view
        parentView.addView(view)
        // Runs before the lateinit views below are used, since they must be set by then.
        DialogViewBinder(this, 0).run()
        confirmButton.setOnClickListener { submitEvaluation() }
        setSubmitEnabled(false)
        // Posted to the view's queue, so showAfterLayout runs after show() has returned and the
        // panel is attached.
        view.post { showAfterLayout() }
    }

    open fun showAfterLayout() {
    }

    fun setScoreVisible(visible: Boolean) {
        scoreContentGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSubmitEnabled(enabled: Boolean) {
        // Needs both a comment and at least one star: with text typed but currentScore 0,
        // canSubmit is false.
        canSubmit = enabled && currentScore > 0
        confirmButton.isEnabled = canSubmit == true
        confirmButton.alpha = if (canSubmit == true) 1f else 0.5f
    }

    fun showError() {
        reloadButton.visibility = View.VISIBLE
        scoreRatingStarView.visibility = View.GONE
    }

    fun showOptions() {
        reloadButton.visibility = View.GONE
        scoreRatingStarView.visibility = View.VISIBLE
    }

    /** The server grants [coin] coins for the rating: offers them, and finishes once taken or declined. */
    fun showAward(coin: Int) {
        var dialog: AppCompatDialog? = null
        // dialog is declared first so onReceive can refer to it; the lambda reads it only on a
        // click, after the assignment.
        dialog = EvaluationRewardDialog(context, coinCount = coin, onReceive = { queryAward(WeakReference(dialog!!)) },
            onClose = { finishEvaluation() })
        dialog.show()
    }

    fun finishEvaluation() {
        // Released before finish so the view and pending posts are gone first; with a context that
        // is not an Activity, the panel is only released.
        release()
        (context as? Activity)?.finish()
    }

    override fun interceptBackPress(): Boolean {
        // Back always ends the rating and reports the press as handled.
        finishEvaluation()
        return true
    }

    override fun release() {
        handler.removeCallbacksAndMessages(null)
        // keyboardWatcher may never have been set, so the check avoids an uninitialized-property
        // exception.
        if (this::keyboardWatcher.isInitialized) keyboardWatcher.setKeyboardListener(null)
        // Removing and nulling root makes a later release leave the parent alone and makes
        // findViewById return null.
        root?.let { parentView.removeView(it) }
        root = null
    }

    abstract fun loadOptions()

    abstract fun queryAward(awardDialogReference: WeakReference<AppCompatDialog>)

    abstract fun submitEvaluation()
}
