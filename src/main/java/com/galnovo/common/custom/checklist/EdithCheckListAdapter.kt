/*
 * Fills a LinearLayout with one inflated view per data item and tracks which items are checked,
 * either as a single choice or as a multi-choice capped at a maximum count. The rebuild runs when
 * data is set after a host is attached or when a host is attached after data is set, so either
 * order works. The binder must already be set at that point, or the rebuild throws. Each item
 * click passes through a debounced listener to the selection update, which edits the stored index
 * list and tells the binder which view to restyle. Selected options are read back by mapping the
 * stored indices onto the current data.
 */
package com.galnovo.common.custom.checklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.common.DebouncedClickListener
import java.lang.ref.WeakReference

/**
 *
 *
 * <pre>
 *     des    : 简单单选多选的适配器
 * </pre>
 *
 */
class EdithCheckListAdapter<T>(
    private var mContext: Context,
    private var mIsMultiCheckBox: Boolean = false,
    private var mMaxAllowCheckedItemCount: Int = 3
) {
    /**
     * 存放选中项的 index
     */
    private var mSelectedItemsIndex: ArrayList<Int> = ArrayList()

    /**
     * Null means there is nothing to show, and stuffCheckItem returns before touching the host.
     */
    private var mData: List<T>? = null
    private var mCheckItemViewBinder: CheckItemViewBinder<T>? = null
    /**
     * Held weakly so the adapter does not keep the layout alive; once it is cleared, rebuilds stop
     * and the single-choice path passes a null previous view.
     */
    private var mHostViewReference: WeakReference<LinearLayout>? = null

    /**
     * Child position equals data index, which the single-choice path relies on through getChildAt;
     * the selection is cleared because old indices would not match the new list.
     */
    private fun stuffCheckItem() {
        if (mCheckItemViewBinder == null) {
            throw IllegalStateException("CheckItemViewBinder must be initialized before stuff item")
        }
        val hostContainer = mHostViewReference?.get() ?: return
        val data = getMData() ?: return
        // Clear all child item
        hostContainer.removeAllViews()
        mSelectedItemsIndex.clear()
        val inflater = LayoutInflater.from(mContext)
        data.forEachIndexed { index, t ->
            val itemView = inflater.inflate(mCheckItemViewBinder?.mLayoutId ?: 0, hostContainer, false)
            mCheckItemViewBinder?.onBindView(itemView, index, t)
            hostContainer.addView(itemView)
            // Each listener captures its own index, so a click reports the item's data position.
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // 1.触发选中状态的更新
                    updateSelectedState(view, index)
                }
            })
        }
    }

    /**
     * 切换选中状态
     *
     * @param changedView 发生改变的
     * @param indexChanged 改变的 index
     */
    private fun updateSelectedState(changedView: View?, indexChanged: Int) {
        if (mIsMultiCheckBox) {
            // 处理多选，限定最多选中 mMaxAllowCheckedItemCount 个
            if (mSelectedItemsIndex.contains(indexChanged)) {
                mSelectedItemsIndex.remove(indexChanged)
                mCheckItemViewBinder?.onSelectedStateChanged(changedView, false)
            } else {
                // With a maximum of 3 and indices [0, 2, 5] selected, a click on 4 is ignored and
                // no callback fires, while deselecting still works at the limit; a maximum of 0 or
                // less blocks every selection.
                if (mMaxAllowCheckedItemCount <= mSelectedItemsIndex.size) return
                mSelectedItemsIndex.add(indexChanged)
                mCheckItemViewBinder?.onSelectedStateChanged(changedView, true)
            }
        } else {
            // 处理单选
            // 如果已经选中的 item 为空
            if (mSelectedItemsIndex.size <= 0) {
                mSelectedItemsIndex.add(indexChanged)
                mCheckItemViewBinder?.onSelectedStateChanged(changedView, true)
            } else {
                // 先去除上一个选中状态的 item
                val indexPreSelected = mSelectedItemsIndex[0]
                when (indexPreSelected) {
                    // Clicking the selected item again unselects it, so single mode can end with
                    // nothing selected.
                    indexChanged -> {
                        mSelectedItemsIndex.clear()
                        mCheckItemViewBinder?.onSelectedStateChanged(changedView, false)
                    }
                    else -> {
                        mSelectedItemsIndex.clear()
                        mCheckItemViewBinder?.let {
                            // The previous view is found by child position; it is null if the host
                            // is gone, and the binder receives that null.
                            val preSelectedView = mHostViewReference?.get()?.getChildAt(indexPreSelected)
                            it.onSelectedStateChanged(preSelectedView, false)
                        }
                        // 再记录下要选中的 item ，并切换点击的 item 的状态
                        mSelectedItemsIndex.add(indexChanged)
                        mCheckItemViewBinder?.onSelectedStateChanged(changedView, true)
                    }
                }
            }
        }
    }

    fun attachToCheckHostView(hostView: LinearLayout) {
        mHostViewReference = WeakReference(hostView)
        if (mData != null) stuffCheckItem()
    }

    fun getMData(): List<T>? {
        return mData
    }

    /**
     * Results follow click order, not data order: clicks on 2 then 0 give [data[2], data[0]]; null
     * data gives an empty list.
     */
    fun getSelectedOptions(): List<T> {
        return ArrayList<T>(4).also { result ->
            mSelectedItemsIndex.forEach {
                val data = mData?.get(it) ?: return@forEach
                result.add(data)
            }
        }
    }

    fun setItemViewBinder(binder: CheckItemViewBinder<T>) {
        this.mCheckItemViewBinder = binder
    }

    /**
     * With a host attached, this rebuilds at once, so the binder must be set first.
     */
    fun setMData(mData: List<T>?) {
        this.mData = mData
        if (mHostViewReference != null) stuffCheckItem()
    }

    // ^------------------------------ Callback ------------------------------^
    // Single choose or multi-choose callback
    abstract class CheckItemViewBinder<T>(val mLayoutId: Int) {
        /**
         * Called once per item during a rebuild, before the view is added to the host.
         */
        abstract fun onBindView(itemView: View, position: Int, itemData: T)

        /**
         * itemView can be null for the previously selected item when the host is no longer
         * reachable.
         */
        abstract fun onSelectedStateChanged(itemView: View?, isSelected: Boolean)
    }
}
