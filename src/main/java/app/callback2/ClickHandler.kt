/*
 * Serves as one click listener for three screens, choosing its action by a kind code that the
 * chosen constructor fixes. Each constructor stores a target and an extra object, and onClick
 * casts both back to the types that constructor accepted. Kind 0 copies a user's id to the
 * clipboard, kind 1 switches a gift panel between two lists, and the last branch counts rapid taps
 * to reveal a hidden settings entry.
 */
package app.callback2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.GiftCabAdapter
import app.common.StringResolver
import app.common.ToastUtil
import app.res2.IdRes
import app.res2.StringRes
import com.galnovo.main.activity.HostAuthStatusActivity
import com.galnovo.main.activity.ProfitActiveActivity
import com.galnovo.main.activity.SettingActivity
import com.galnovo.main.bean.MainMeUserBean

class ClickHandler : View.OnClickListener {

    /**
     * Set only by the constructors to 0, 1 or 2, and onClick sends any value other than 0 and 1 to
     * the tap counter.
     */
    private val kind: Int
    /**
     * Held as Any, so a mismatched pair would only show up as a ClassCastException inside onClick.
     */
    private val target: Any
    private val extra: Any

    constructor(target: MainMeUserBean, extra: HostAuthStatusActivity) {
        this.kind = 0; this.target = target; this.extra = extra
    }

    constructor(target: ProfitActiveActivity, extra: List<*>) {
        this.kind = 1; this.target = target; this.extra = extra
    }

    constructor(target: SettingActivity, extra: TextView) {
        this.kind = 2; this.target = target; this.extra = extra
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val userBean = target as MainMeUserBean
                val activity = extra as HostAuthStatusActivity
                val text = userBean.id
                activity.mContext.getSystemService(Context.CLIPBOARD_SERVICE).let {
                    // The copy and the toast happen only when the service is a ClipboardManager,
                    // and otherwise the click does nothing.
                    if (it is ClipboardManager) {
                        val mClipData = ClipData.newPlainText(null, text)
                        it.setPrimaryClip(mClipData)
                        ToastUtil.show(StringResolver.getString(StringRes.copy_success))
                    }
                }
            }
            1 -> {
                val applyCenterActivity = target as ProfitActiveActivity
                @Suppress("UNCHECKED_CAST")
                val mCollect = extra as List<Nothing>
                applyCenterActivity.apply {
                    // toggle between the start and end gift lists
                    requested = !requested
                    if (requested) {
                        findViewById<LinearLayout>(IdRes.ll_present).isEnabled = false
                        findViewById<RecyclerView>(IdRes.rv_end_present).layoutManager =
                            GridLayoutManager(
                                mContext, 4, RecyclerView.VERTICAL, false
                            )
                        findViewById<RecyclerView>(IdRes.rv_start_present).visibility =
                            View.GONE
                        findViewById<RecyclerView>(IdRes.rv_end_present).visibility = View.VISIBLE
                        // A new layout manager and adapter are attached on every switch to the end
                        // list, both built from the list given to the constructor.
                        val giftCabAdapter = GiftCabAdapter(applyCenterActivity, mCollect)
                        findViewById<RecyclerView>(IdRes.rv_end_present).adapter = giftCabAdapter
                    } else {
                        findViewById<LinearLayout>(IdRes.ll_present).isEnabled = true
                        findViewById<RecyclerView>(IdRes.rv_start_present).visibility = View.VISIBLE
                        findViewById<RecyclerView>(IdRes.rv_end_present).visibility = View.GONE
                    }
                }
            }
            else -> {
                val settingActivity = target as SettingActivity
                val tvDevelop = extra as TextView
                val length = settingActivity.clickTimes.size
                // The entries shift one slot left, dropping the oldest, and the newest tap fills
                // the last slot, so with five slots the check below passes when the fifth-latest
                // tap is at most 3000 ms old.
                System.arraycopy(
                    settingActivity.clickTimes, 1, settingActivity.clickTimes, 0, length - 1
                ) // shows the hidden entry once clickTimes.size taps fall within 3 seconds
                settingActivity.clickTimes[settingActivity.clickTimes.size - 1] =
                    SystemClock.uptimeMillis()
                if (settingActivity.clickTimes[0] >= SystemClock.uptimeMillis() - 3000) {
                    tvDevelop.visibility = View.VISIBLE
                    // Each qualifying tap sets a new SettingTapListener on tvDevelop, replacing
                    // the previous one.
                    tvDevelop.setOnClickListener(SettingTapListener(settingActivity))
                }
            }
        }
    }
}
