/*
 * Bottom-sheet editor for a height value, kept in step between a SettingHeightLayout control and
 * an EditText. onCreateView styles the sheet and seeds both views from the "min_height",
 * "max_height" and "cur_height" arguments. It also makes the layout's progress callback overwrite
 * the text field. onStart expands the sheet and adds a behavior callback that collapses it when a
 * drag starts while heightLayout.isParentCanDrag is false. On dismissal with a callback set, the
 * field text is pushed into the caller's edit data, the activity's editBean and
 * MyInfoEditActivity.
 */
package app.dialog2

import android.annotation.SuppressLint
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

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnovo.main.activity.MyInfoEditActivity
import com.galnovo.main.bean.EditItemInfo
import com.galnovo.main.custom.SettingHeightLayout

import app.common.AppHelper
import app.common.DensityUtil
import app.res2.R

class SettingHeightDialog : BottomSheetDialogFragment() {
        
        /**
         * Has no members. onDismiss casts a non-null callback to app.callback2.EditCallback, so
         * the object assigned here must implement that too, or a ClassCastException follows.
         */
        interface HeightCallback
        
        var callback: HeightCallback? = null
        
        // UI 组件
        lateinit var rootView: View
        lateinit var rootLayout: ConstraintLayout
        lateinit var topLine: View
        lateinit var heightLayout: SettingHeightLayout
        lateinit var heightEdit: EditText
        
        @SuppressLint("SetTextI18n")
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            rootView = inflater.inflate(R.layout.fragment_setting_height, container, false)
            
            // 初始化 UI 组件
            rootLayout = rootView.findViewById(R.id.setheight_root_layout)
            topLine = rootView.findViewById(R.id.top_line_view)
            heightEdit = rootView.findViewById(R.id.height_edittext)
            
            // 设置根布局圆角
            val radius = DensityUtil.dp(12).toFloat()
            val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            val backgroundColor = requireActivity().getColor(R.color.color_252729)
            val shape = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadii = radii
            }
            rootLayout.background = shape

            AppHelper.setRoundedBackground(
                topLine,
                DensityUtil.dp(3).toFloat(),
                requireActivity().getColor(R.color.color_4b4c4f)
            )

            heightLayout = rootView.findViewById(R.id.set_height_layout)
            
            val args = arguments
            if (args != null) {
                // Bundle.getInt returns 0 for a missing key, so an absent argument gives a bound
                // or starting height of 0.
                val minHeight = args.getInt("min_height")
                val maxHeight = args.getInt("max_height")
                val curHeight = args.getInt("cur_height")
                
                heightLayout.setMaxValue(minHeight,maxHeight)
                heightLayout.setCurValue(curHeight)
                // Seeds the field with the same starting value; cur_height 170 shows "170".
                heightEdit.setText(curHeight.toString())
            }
            // Each reported value replaces the field text, so a typed entry is overwritten by the
            // next value the layout reports. Whatever the field holds at dismissal is what gets
            // saved.
            heightLayout.setProgressCallback(object : SettingHeightLayout.ProgressCallback{
                override fun getRealValue(value: Int) {
                    heightEdit.setText(value.toString())
                }
            })
            return rootView
        }
        
        /**
         * Reads heightEdit, so onCreateView must have run first.
         */
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            
                callback?.let { cb ->
                    val height = heightEdit.text.toString()
                    val editCallback = cb as app.callback2.EditCallback
                    val data = editCallback.data
                    val activity = editCallback.activity
                    val position = editCallback.position
                    
                    if (data.mContent == null) {
                        app.callback2.ContentListInitializer.initContent(data)
                    }
                    data.mContent?.clear()
                    data.mContent?.add(EditItemInfo("", height))
                    
                    activity.editBean?.run {
                        // toIntOrNull turns "170" into 170 but turns "" or "17a" into null. So an
                        // empty or non-numeric field clears the bean's height, while the raw text
                        // is still stored in mContent and sent on.
                        this.height = height.toIntOrNull()
                    }
                    // Receives the raw string, whereas the bean gets the parsed number.
                    MyInfoEditActivity.showOptionsDialog(
                        activity,
                        4,
                        height
                    )
                    MyInfoEditActivity.collapseItem(activity, data, position)
            }
        }
        
        @SuppressLint("ClickableViewAccessibility")
        override fun onStart() {
            super.onStart()
            val dialog = dialog as BottomSheetDialog
            // A transparent container lets the rounded corners of rootLayout show through.
            dialog.window!!.findViewById<View>(R.id.design_bottom_sheet).background = ColorDrawable(Color.TRANSPARENT)
            val bottomSheet = dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout?
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

                // When isParentCanDrag is true, the drag goes ahead untouched. Otherwise, entering
                // STATE_DRAGGING is answered at once with STATE_COLLAPSED.
                val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // 规定不允许BottomSheet和孩子一起滑动
                        if (!heightLayout.isParentCanDrag){
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        }
                    }
                    }
            // Only state changes matter here, so slide offsets are ignored.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
            }

            behavior.addBottomSheetCallback(callback)
            }
        }
        
        /**
         * The same sheet style as SettingAccountDialog. onStart then forces the sheet open through
         * setState with STATE_EXPANDED.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return BottomSheetDialog(requireContext(), R.style.CommentBottomSheetStyle)
            }
        }
