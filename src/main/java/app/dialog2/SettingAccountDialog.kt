/*
 * Bottom-sheet editor for one social account entry. onCreateView styles the sheet and pre-fills
 * the text field and icon from the "user_account" and "user_url" arguments; onStart clears the
 * sheet container's background and expands it. On dismissal, if callback was set, the typed text
 * is written into the caller's edit data, the activity's editBean and MyInfoEditActivity, and then
 * the item is collapsed. If callback is left null, dismissal saves nothing.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnovo.main.activity.MyInfoEditActivity
import com.galnovo.main.bean.EditItemInfo

import app.common.AppHelper
import app.common.DensityUtil
import app.res2.R

/**
 * 社交账号编辑对话框
 */
class SettingAccountDialog : BottomSheetDialogFragment() {
    
    /**
     * Declares no members. onDismiss uses the callback only after casting it to
     * app.callback2.EditCallback.
     */
    interface AccountCallback
    
    /**
     * A non-null value must also be an app.callback2.EditCallback, or onDismiss throws
     * ClassCastException.
     */
    var callback: AccountCallback? = null
    
    // UI 组件
    lateinit var rootLayout: ConstraintLayout
    lateinit var bottomBg: View
    lateinit var accountImg: ImageView
    lateinit var accountEdit: EditText
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_setting_account, container, false)
        
        // 初始化 UI 组件
        rootLayout = view.findViewById(R.id.rootlayout)
        val topLineView = view.findViewById<View>(R.id.top_line_view)
        bottomBg = view.findViewById(R.id.bottom_bg)
        accountImg = view.findViewById(R.id.account_img)
        accountEdit = view.findViewById(R.id.account_edit)
        
        // 设置顶部线条圆角
        val strokeRadius = DensityUtil.dp(3).toFloat()
        AppHelper.setRoundedBackground(
            topLineView,
            strokeRadius,
            requireActivity().getColor(R.color.color_4b4c4f)
        )
        
        // 设置根布局圆角
        val radius = DensityUtil.dp(12).toFloat()
        // GradientDrawable reads eight values as x/y pairs for the top-left, top-right,
        // bottom-right and bottom-left corners. So only the two top corners are rounded by 12dp
        // and the bottom edge stays square.
        val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        val backgroundColor = requireActivity().getColor(R.color.color_252729)
        val shape = android.graphics.drawable.GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadii = radii
        }
        rootLayout.background = shape
        
        // 设置底部背景圆角
        AppHelper.setRoundedBorderBackground(
            bottomBg,
            DensityUtil.dp(4).toFloat(),
            requireActivity().getColor(R.color.color_212324),
            1,
            requireActivity().getColor(R.color.color_4b4c4f)
        )
        
        // 获取参数
        val args = arguments
        if (args != null) {
            val userAccount = args.getString("user_account")
            val userUrl = args.getString("user_url")
            
            if (!userAccount.isNullOrEmpty()) {
                accountEdit.setText(userAccount)
                // Puts the cursor after the pre-filled text; for "abc" it lands at index 3.
                accountEdit.setSelection(userAccount.length)
            }
            
            // 加载图标
            if (userUrl.isNullOrEmpty()) {
                // A null or empty URL uses the bundled icon as background; any other URL is loaded
                // into accountImg.
                accountImg.setBackgroundResource(R.mipmap.icon_whatsapp)
            } else {
                app.image.ImageLoader.loadImageWithDefaultPlaceholder(
                    context,
                    userUrl,
                    accountImg
                )
            }
        }
        
        return view
    }
    
    /**
     * Reads accountEdit, so onCreateView must have run first. The text is saved even when it is
     * empty.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        
        callback?.let { cb ->
            val info = accountEdit.text.toString()
            val editCallback = cb as app.callback2.EditCallback
            val data = editCallback.data
            val activity = editCallback.activity
            val position = editCallback.position
            
            if (data.mContent == null) {
                app.callback2.ContentListInitializer.initContent(data)
            }
            // Afterwards the content list holds exactly one entry: an empty first field and the
            // typed text.
            data.mContent?.clear()
            data.mContent?.add(EditItemInfo("", info))
            
            // Both writes are skipped when editBean or social_info is null.
            activity.editBean?.social_info?.run {
                social_type = 1
            }
            activity.editBean?.social_info?.run {
                social_account = info
            }
            // The text is sent with "&1" appended. Typing "abc" passes "abc&1", and an empty field
            // passes "&1".
            MyInfoEditActivity.showOptionsDialog(
                activity,
                16,
                "$info&1"
            )
            MyInfoEditActivity.collapseItem(activity, data, position)
        }
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建 BottomSheetDialog
        return BottomSheetDialog(requireContext(), R.style.CommentBottomSheetStyle)
    }
    
    override fun onStart() {
        // Clearing the design_bottom_sheet background lets the rounded shape set on rootLayout
        // show at the top corners.
        super.onStart()
        (dialog as BottomSheetDialog).let { dialog ->
            // 设置背景透明
            dialog.window!!.findViewById<View>(R.id.design_bottom_sheet).background = ColorDrawable(Color.TRANSPARENT)
            
            // 设置 BottomSheetBehavior
            val bottomSheet = dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout?
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Opens the sheet to its full content height rather than its peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
