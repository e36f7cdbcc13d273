/*
 * Drives a RecyclerView of profile-edit rows from a list of MyInfoEditItemInfo. Each item's mType
 * is returned unchanged as its view type and picks one of five holder classes. onCreateViewHolder
 * inflates a layout per type. onBindViewHolder then dispatches on the holder's class, builds the
 * content text from the names in the item's mContent, and wires debounced clicks to one of the
 * three OnItemActionListener callbacks. The photo row is different: one photoView, inflated once
 * in the constructor, is moved into a fresh container each time a photo holder is created, and
 * binding gives it no data. Setting items does not notify the RecyclerView, so new data shows only
 * after the caller triggers a refresh.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.DebouncedClickListener
import app.common.DensityUtils
import app.common.ScreenInfo
import app.common.StringResolver
import app.res2.AppResources
import com.galnovo.main.bean.EditItemInfo
import com.galnovo.main.bean.MyInfoEditItemInfo

/**
 * 我的信息编辑适配器
 */
class MyInfoEditAdapter(
    private val context: Context,
    private val listener: OnItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values double as item data. getItemViewType returns mType as is, and the options
     * branch tests mType == 7, which is TYPE_WHOLE_WIDTH_OPTIONS_SELECTED.
     */
    companion object {
        const val TYPE_PHOTO = 1
        const val TYPE_WHOLE_WIDTH_UN_EXPANDABLE = 2
        const val TYPE_WHOLE_WIDTH_EXPANDABLE = 3
        const val TYPE_HALF_WIDTH_EXPANDABLE = 4
        const val TYPE_HALF_WIDTH_UN_EXPANDABLE = 5
        const val TYPE_WHOLE_WIDTH_OPTIONS = 6
        const val TYPE_WHOLE_WIDTH_OPTIONS_SELECTED = 7

        // 将单个条目包装为列表，为空时返回空列表
        @JvmStatic
        fun singleItemList(info: EditItemInfo?): ArrayList<EditItemInfo> {
            // A new list is built on each call, so the caller can change the result without
            // affecting any other list.
            val list = ArrayList<EditItemInfo>()
            if (info != null) {
                list.add(info)
            }
            return list
        }
    }

    // 照片模块View，复用同一实例
    private val photoView: View = LayoutInflater.from(context)
        .inflate(AppResources.LayoutRes.item_my_info_edit_photo, null)

    /**
     * Inflating with a null root leaves photoView without layout params, so they are assigned here
     * before onCreateViewHolder first adds it to a container.
     */
    init {
        // 设置photoView为铺满宽度
        photoView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // 数据源
    var items: ArrayList<MyInfoEditItemInfo>? = null


    /**
     * Builds one holder per view type. TYPE_HALF_WIDTH_UN_EXPANDABLE and any unrecognised type
     * reuse the half-width expandable layout, and both options types share one options layout, so
     * rows with the same layout can differ only in how they are bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            TYPE_PHOTO -> {
                // A View can have only one parent, so the shared photoView is detached from
                // the container of the holder that last held it; otherwise adding it again throws
                // IllegalStateException. Each holder has its own container, so only that
                // container loses a child, never the list itself.
                val photoParent = photoView.parent
                // For the first photo holder photoView has no parent; after that, its parent is
                // the FrameLayout of the previous photo holder.
                if (photoParent != null) {
                    (photoParent as ViewGroup).removeView(photoView)
                }
                // A new wrapper per holder gives RecyclerView a distinct itemView each time, and
                // RecyclerView.LayoutParams let the list lay it out at full width.
                val photoContainer = FrameLayout(parent.context)
                photoContainer.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                photoContainer.addView(photoView)
                PhotoViewHolder(photoContainer).apply {
                    // Non-recyclable holders are not put back into RecyclerView's recycled pool,
                    // so a wrapper that may have lost photoView is not handed out again for
                    // another position.
                    setIsRecyclable(false)
                }
            }
            TYPE_WHOLE_WIDTH_UN_EXPANDABLE -> {
                val view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.item_my_info_edit_whole_width_un_expandable, parent, false)
                TextViewHolder(view)
            }
            TYPE_WHOLE_WIDTH_EXPANDABLE -> {
                val view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.item_my_info_edit_whole_width_expandable, parent, false)
                ExpandableViewHolder(view)
            }
            TYPE_HALF_WIDTH_EXPANDABLE -> {
                val view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.item_my_info_edit_half_width_expandable, parent, false)
                HalfWidthViewHolder(view)
            }
            TYPE_HALF_WIDTH_UN_EXPANDABLE -> {
                // Same layout and holder as TYPE_HALF_WIDTH_EXPANDABLE. Binding is identical too,
                // because onBindViewHolder dispatches on holder class, not on view type.
                val view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.item_my_info_edit_half_width_expandable, parent, false)
                HalfWidthViewHolder(view)
            }
            TYPE_WHOLE_WIDTH_OPTIONS -> {
                val view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.item_my_info_edit_whole_width_options, parent, false)
                OptionsViewHolder(view)
            }
            TYPE_WHOLE_WIDTH_OPTIONS_SELECTED -> {
                val view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.item_my_info_edit_whole_width_options, parent, false)
                // Selected and unselected options rows share this layout; the only difference is
                // applied in binding through isSelected.
                OptionsViewHolder(view)
            }
            else -> {
                // Fallback for any mType outside 1 to 7.
                val view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.item_my_info_edit_half_width_expandable, parent, false)
                HalfWidthViewHolder(view)
            }
        }
    }

    /**
     * Types 4, 5 and unknown types all reach the HalfWidthViewHolder branch. Every text branch
     * sets text, color and icon visibility on each path, because a recycled holder would otherwise
     * keep the previous row's values.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> {
                // 照片模块不在此绑定数据
            }
            is TextViewHolder -> {
                val info = getItem(position)
                holder.titleView.text = info?.mTitle ?: ""
                // Joins every non-empty name with a trailing space. For example, names "A", "" and
                // "B" give "A B ". A null or empty mContent leaves the builder empty.
                val contentStr = StringBuilder()
                info?.mContent?.forEach {
                    if (!TextUtils.isEmpty(it.name)) {
                        contentStr.append(it.name).append(" ")
                    }
                }
                if (contentStr.isNotEmpty()) {
                    holder.contentView.text = contentStr.toString()
                    // mId为18且首项id为"0"，或mId为19且首项id为"3"时，内容为中灰色
                    when (info?.mId) {
                        18 -> {
                            // Index 0 is checked even when that entry's name was empty and left
                            // out of the text, so the color can depend on an entry that is not
                            // shown.
                            if ("0" == info.mContent?.getOrNull(0)?.id) {
                                holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_mid_gray))
                            } else {
                                holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_blank))
                            }
                        }
                        19 -> {
                            if ("3" == info.mContent?.getOrNull(0)?.id) {
                                holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_mid_gray))
                            } else {
                                holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_blank))
                            }
                        }
                        else -> {
                            holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_blank))
                        }
                    }
                } else {
                    // An empty row shows the empty-tips string in mid gray, which also overwrites
                    // any text left from the previous row.
                    holder.contentView.text = StringResolver.getString(AppResources.StringRes.my_info_edit_empty_tips)
                    holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_mid_gray))
                }
                // The click passes the item together with the position captured at bind time to
                // onTitleClick. If the item is null, the click does nothing.
                holder.itemView.setOnClickListener(object: DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        info?.let { listener.onTitleClick(it, position) }
                    }
                })
            }
            is ExpandableViewHolder -> {
                val info = getItem(position)
                holder.titleView.text = info?.mTitle ?: ""
                val contentStr = StringBuilder()
                info?.mContent?.forEach {
                    if (!TextUtils.isEmpty(it.name)) {
                        contentStr.append(it.name).append(" ")
                    }
                }
                // TextUtils.isEmpty takes the StringBuilder as a CharSequence, so this is the
                // inverse of the isNotEmpty test used in the text branch.
                if (TextUtils.isEmpty(contentStr)) {
                    holder.contentIcon.visibility = View.GONE
                    // mId 3 and 4 get the empty tips and every other id gets the unset tips. For
                    // example, mId 17 with no names shows the unset tips and no icon.
                    val tipsRes = when (info?.mId) {
                        3, 4 -> AppResources.StringRes.my_info_edit_empty_tips
                        else -> AppResources.StringRes.my_info_edit_unset_tips
                    }
                    holder.contentView.text = StringResolver.getString(tipsRes)
                    holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_mid_gray))
                } else {
                    // mId 3 shows only the mic icon and clears the text, so its names never
                    // appear. mId 17 shows its icon next to the names.
                    if (info?.mId == 3) {
                        holder.contentIcon.visibility = View.VISIBLE
                        holder.contentIcon.setImageResource(AppResources.DrawableIds2.my_info_edit_mic_logo)
                        holder.contentView.text = ""
                    } else if (info?.mId == 17) {
                        holder.contentIcon.visibility = View.VISIBLE
                        holder.contentIcon.setImageResource(AppResources.DrawableIds2.icon_whatsapp)
                        holder.contentView.text = contentStr.toString()
                    } else {
                        holder.contentIcon.visibility = View.GONE
                        holder.contentView.text = contentStr.toString()
                    }
                    holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_blank))
                }
                // Goes to onExpandClick, with the same bind-time position and the same no-op for a
                // null item as the text rows.
                holder.itemView.setOnClickListener(object: DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        info?.let { listener.onExpandClick(it, position) }
                    }
                })
            }
            is HalfWidthViewHolder -> {
                val info = getItem(position)
                holder.titleView.text = info?.mTitle ?: ""
                val contentStr = StringBuilder()
                info?.mContent?.forEach {
                    if (!TextUtils.isEmpty(it.name)) {
                        contentStr.append(it.name).append(" ")
                    }
                }
                // Unlike the expandable rows, every empty half-width row gets the unset tips; no
                // mId is treated differently.
                if (TextUtils.isEmpty(contentStr)) {
                    holder.contentView.text = StringResolver.getString(AppResources.StringRes.my_info_edit_unset_tips)
                    holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_mid_gray))
                } else {
                    holder.contentView.text = contentStr.toString()
                    holder.contentView.setTextColor(context.resources.getColor(AppResources.ColorRes.oye_blank))
                }

                // 处理icon显示
                if (info?.mTitle == StringResolver.getString(AppResources.StringRes.my_info_edit_item_title_shape) ||
                    info?.mTitle == StringResolver.getString(AppResources.StringRes.my_info_edit_item_title_marry_state)
                ) {
                    // 根据选择情况控制icon显示
                    if (!TextUtils.isEmpty(contentStr)) {
                        // This branch is reached only when mTitle equals one of the two resolved
                        // strings, so a title whose text differs from the current resources falls
                        // to the else branch. For these two titles the icon shows only while the
                        // content is empty.
                        holder.contentIcon.visibility = View.GONE
                    }else{
                        holder.contentIcon.visibility = View.VISIBLE
                    }
                } else {
                    // 其他情况不显示icon
                    holder.contentIcon.visibility = View.GONE
                }

                // Half-width rows, including unknown types, report to onItemClick.
                holder.itemView.setOnClickListener(object: DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        info?.let { listener.onItemClick(it, position) }
                    }
                })
            }
            is OptionsViewHolder -> {
                // Options rows get no click listener here; binding sets only their selected state.
                val info = getItem(position)
                // 根据 mType 字段更新选中状态
                holder.rootLayout.isSelected = info?.mType == 7
            }
        }
    }

    /**
     * Returns null only when items is null. A position past the end of the list makes
     * ArrayList.get throw.
     */
    private fun getItem(position: Int): MyInfoEditItemInfo? {
        return items?.get(position)
    }

    /**
     * A null list counts as zero rows, so RecyclerView does not ask for any position while items
     * is null.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * A null item falls back to TYPE_WHOLE_WIDTH_UN_EXPANDABLE, which is the TextViewHolder
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.mType ?: TYPE_WHOLE_WIDTH_UN_EXPANDABLE
    }

    // 各类型 ViewHolder
    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 照片展示模块
        val firstImage: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_image_1)
        /**
         * Each of the six slots has an image, an add/delete icon and a second icon. The first
         * slot's second icon uses an edit_icon id, while slots two to six use close_icon ids.
         */
        val firstAddDeleteIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_add_icon_1)
        val firstEditIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_edit_icon_1)
        
        val secondImage: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_image_2)
        val secondAddDeleteIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_add_icon_2)
        val secondEditIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_close_icon_2)
        
        val thirdImage: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_image_3)
        val thirdAddDeleteIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_add_icon_3)
        val thirdEditIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_close_icon_3)
        
        val fourthImage: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_image_4)
        val fourthAddDeleteIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_add_icon_4)
        val fourthEditIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_close_icon_4)
        
        val fifthImage: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_image_5)
        val fifthAddDeleteIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_add_icon_5)
        val fifthEditIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_close_icon_5)
        
        val sixthImage: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_image_6)
        val sixthAddDeleteIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_add_icon_6)
        val sixthEditIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_photo_item_close_icon_6)

        /**
         * Every photo holder wraps the same photoView, so these lookups return the same ImageViews
         * each time and the sizes below are simply applied again.
         */
        init {
            // 设置图片尺寸（第一个图片为方形，其余为较小的方形）
            val screenWidth = ScreenInfo.getInstance().screenWidth
            val margin = DensityUtils.dpToPx(itemView.context, 43)
            // Example: a 1080 px screen at density 3 gives a 129 px margin and availableWidth 951.
            // Then firstImageSize = 951 / 1.5 = 634, and with 6 dp = 18 px, smallImageSize = (634
            // - 18) / 2 = 308.
            val availableWidth = screenWidth - margin

            // 主图（第一个，大图）宽度为可用宽度的2/3
            val firstImageSize = (availableWidth / 1.5f).toInt()
            // 副图大小为主图的一半，并考虑间距
            val smallImageSize = (firstImageSize - DensityUtils.dpToPx(itemView.context, 6)) / 2

            // 设置主图尺寸（第一个大图）
            firstImage.layoutParams.width = firstImageSize
            firstImage.layoutParams.height = firstImageSize

            // 设置副图尺寸（第二到第六个）
            secondImage.layoutParams.width = smallImageSize
            // Two small images plus the 6 dp gap add up to the large image's side (308 + 18 + 308
            // = 634 in the example), so two stacked small slots match the large one's height.
            // Integer division makes them up to one pixel short when the difference is odd.
            secondImage.layoutParams.height = smallImageSize
            thirdImage.layoutParams.width = smallImageSize
            thirdImage.layoutParams.height = smallImageSize

            // Slots four to six take the same small size as slots two and three.
            fourthImage.layoutParams.width = smallImageSize
            fourthImage.layoutParams.height = smallImageSize
            fifthImage.layoutParams.width = smallImageSize
            fifthImage.layoutParams.height = smallImageSize
            sixthImage.layoutParams.width = smallImageSize
            sixthImage.layoutParams.height = smallImageSize
        }
    }

    /**
     * Holder for TYPE_WHOLE_WIDTH_UN_EXPANDABLE and for null items. Binding fills titleView and
     * contentView and sets the content color.
     */
    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 整宽不可展开ViewHolder
        // 标题
        val titleView: TextView = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_un_expandable_item_title)
        // 内容
        val contentView: TextView = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_un_expandable_item_content)
        // 点
        val redDot: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_un_expandable_item_red_dot)
        // 底部分隔线
        val bottomLine: View = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_un_expandable_item_bottom_line)
    }

    /**
     * Holder for TYPE_WHOLE_WIDTH_EXPANDABLE. Binding uses titleView, contentView and contentIcon.
     */
    class ExpandableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 整宽可展开ViewHolder
        // 背景
        val root: ConstraintLayout = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_expandable_item_bg)
        // 标题
        val titleView: TextView = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_expandable_item_title)
        // 内容区域
        val contentLayout: ConstraintLayout = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_expandable_item_content_area)
        // 内容
        val contentView: TextView = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_expandable_item_content)
        // 内容图标
        val contentIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_expandable_item_content_icon)
        // 角标
        val redDot: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_expandable_item_red_dot)
        // 箭头
        val arrow: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_expandable_item_arrow)
    }

    /**
     * Holder for types 4, 5 and any unknown type. Its contentIcon field is bound to the red_dot
     * view id.
     */
    class HalfWidthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 半宽ViewHolder
        // 背景
        val root: ConstraintLayout = itemView.findViewById(AppResources.IdRes.my_info_edit_half_width_expandable_item_bg)
        // 标题
        val titleView: TextView = itemView.findViewById(AppResources.IdRes.my_info_edit_half_width_expandable_item_title)
        // 内容
        val contentView: TextView = itemView.findViewById(AppResources.IdRes.my_info_edit_half_width_expandable_item_content)
        // 点
        val contentIcon: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_half_width_expandable_item_red_dot)
        // 箭头
        val arrow: ImageView = itemView.findViewById(AppResources.IdRes.my_info_edit_half_width_expandable_item_arrow)
    }

    /**
     * Holds only the root view, whose isSelected flag binding sets from mType.
     */
    class OptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 选项根布局
        val rootLayout: ConstraintLayout =
            itemView.findViewById(AppResources.IdRes.my_info_edit_whole_width_options_item_root)
    }

    // 点击事件监听器
    interface OnItemActionListener {
        /**
         * Called by whole-width un-expandable rows.
         */
        fun onTitleClick(info: MyInfoEditItemInfo, position: Int)

        /**
         * Called by whole-width expandable rows.
         */
        fun onExpandClick(info: MyInfoEditItemInfo, position: Int)

        /**
         * Called by half-width rows, including rows of unknown type.
         */
        fun onItemClick(info: MyInfoEditItemInfo, position: Int)
    }
}
