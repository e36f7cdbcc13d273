/*
 * Shows a fixed, non-cancelable dialog that lists free-call anchors as a horizontal row of
 * avatars. onCreateDialog reads the anchors from the "data" argument. It wires the close icon, the
 * rows and the change area to DialogClickListener with actions 0, 1 and 2, and narrows the window.
 * The adapter holds the same mData list object, so FreeChatDataCallback can refill mData and
 * notify mAdapter to update the row. dismissListener runs after each dismissal.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ItemClickListener
import app.common.DensityUtils
import app.common.ScreenInfo
import app.image.ImageLoader
import app.res2.AppResources.DrawableIds2
import app.res2.AppResources.IdRes
import app.res2.AppResources.LayoutRes
import app.res2.AppResources.StyleRes
import com.galnovo.main.bean.FreeCallAnchorBean

class FreeChatDialog : DialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    /**
     * Assigned only when arguments are present, and mAdapter only when an activity is also
     * attached; otherwise reading either one throws.
     */
    lateinit var mData: ArrayList<FreeCallAnchorBean>
    var dismissListener: DialogInterface.OnDismissListener? = null
    lateinit var mAdapter: FreeAnchorAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = LayoutInflater.from(activity).inflate(LayoutRes.dialog_free_chat, null, false)
        arguments?.run {
            // The "data" list must be present, because a missing list returns null and the cast to
            // a non-null ArrayList fails.
            mData = this.getParcelableArrayList<FreeCallAnchorBean>("data") as ArrayList<FreeCallAnchorBean>
            rootView.findViewById<ImageView>(IdRes.iv_close)
                .setOnClickListener(DialogClickListener(this@FreeChatDialog, 0))
            activity?.run {
                mAdapter = FreeAnchorAdapter(mData, this, DialogClickListener(this@FreeChatDialog, 1))
                rootView.findViewById<RecyclerView>(IdRes.rv_free).run {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = this@FreeChatDialog.mAdapter
                }
            }
            rootView.findViewById<LinearLayout>(IdRes.ll_free_change)
                .setOnClickListener(DialogClickListener(this@FreeChatDialog, 2))
        }

        // Requires an attached activity; the !! throws otherwise.
        val dialog = Dialog(activity!!, StyleRes.dialog)
        dialog.setContentView(rootView)
        // Neither Back nor a touch outside closes this dialog, so it closes only through code.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val layoutParams = window?.attributes
        // Example: on a 1080 px wide screen at density 3, 44 dp is 132 px, which gives a width of
        // 948 px.
        layoutParams?.width = ScreenInfo.getInstance().screenWidth - DensityUtils.dpToPx(activity, 44)
        window?.attributes = layoutParams
        return dialog
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external listener runs after the fragment's own dismissal handling in super.
        dismissListener?.onDismiss(dialog)
    }

    class FreeAnchorViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = view.findViewById<LinearLayout>(IdRes.ll_free_call)
        val avatarView = view.findViewById<ImageView>(IdRes.tiv_free_anchor)
    }

    class FreeAnchorAdapter(
        var data: ArrayList<FreeCallAnchorBean>,
        val mActivity: Activity,
        val listener: View.OnClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count follows the shared list's size, so refilling that list and calling
         * notifyDataSetChanged resizes the row.
         */
        override fun getItemCount() = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(mActivity)
            val itemRvFreeCallView = inflater.inflate(LayoutRes.item_rv_free_call, parent, false)
            return FreeAnchorViewHolder(itemRvFreeCallView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as FreeAnchorViewHolder
            // A new ItemClickListener is created on every bind and carries the position and holder
            // from that bind.
            viewHolder.view.setOnClickListener(ItemClickListener(this, position, viewHolder))
            val url = data[position].avatar
            // The placeholder is shown while the avatar URL loads.
            ImageLoader.loadImageWithPlaceholder(
                mActivity,
                url,
                DrawableIds2.common_big_portrait_place_holder,
                viewHolder.avatarView
            )
        }

    }

}
