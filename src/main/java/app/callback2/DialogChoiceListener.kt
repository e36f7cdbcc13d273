package app.callback2

import app.match.EditPhotoFragment
import app.res2.R
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.EditMyPhotoActivity
import com.galnovo.main.activity.MyInfoEditActivity

/**
 * Reusable [DialogUitl.DialogItemClickListener] that runs a callback when
 * the user picks the [R.string.confirm] item. Used for delete
 * confirmation dialogs.
 *
 * @constructor function Callback invoked when the user taps "Confirm".
 * @constructor state    Caller of the listener: 0 for [EditMyPhotoActivity],
 *                       1 for [MyInfoEditActivity], any other value for
 *                       [EditPhotoFragment].
 */
class DialogChoiceListener(
    private val function: () -> Unit,
    private val state: Int
) : DialogUitl.DialogItemClickListener {

    /**
     * All branches behave the same. The callback runs only when `position` equals the resource id
     * R.string.confirm, so the dialog must report the picked item's resource id as position.
     */
    override fun onItemClick(item: String?, position: Int) {
        if (state == 0) {
            val defaultValue = EditMyPhotoActivity.defaultValue
            if (position == R.string.confirm) {
                function()
            }
        } else if (state == 1) {
            val num = MyInfoEditActivity.requestCode
            if (position == R.string.confirm) {
                function()
            }
        } else {
            val size = EditPhotoFragment.initialCount
            if (position == R.string.confirm) {
                function()
            }
        }
    }
}
