/*
 * Shows a list of common words passed in through the intent extra "commonWordsBeanList" and sets
 * up edit, delete and drag-to-reorder on each row. The activity keeps two copies of the list,
 * commonWordsList and the adapter's items. Each change from an edit event, an add event or a drag
 * is applied to both copies at the same index. A sort icon toggles sort mode, which swaps the row
 * swipe listener for drag handles. On back, the new order is uploaded only if a drag happened, the
 * whole list is posted on the event bus, and the activity finishes.
 */
package com.galnovo.im.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.CommonWordsManageCallback
import app.click.ItemClickListener
import app.click.ReorderTouchListener
import app.click.ViewClickDispatcher
import app.common.DebouncedClickListener
import app.im.call.DrawableRes
import app.im.call.IdRes
import app.im.call.LayoutRes
import app.im.call.StringRes
import app.event.EventBusHelper
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.CommonWordsBean
import com.galnovo.common.custom.swipeitemlayout.SwipeItemLayout
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.im.event.CommonWordsAddEvent
import com.galnovo.im.event.CommonWordsEditEvent
import com.galnovo.im.event.CommonWordsListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder

class ChatManageCommonWordsActivity : CommonBaseActivity() {
    /**
     * Only onMove sets this, and saveOrderAndFinish reads it to decide whether to upload the
     * order.
     */
    var isOrderChanged = false
    var commonWordsList: MutableList<CommonWordsBean>? = null
    var isSortMode = false // 排序模式
    lateinit var adapter: BaseItemAdapter<CommonWordsBean>
    /**
     * onCommonWordsEditEvent writes at this index in both lists, so it must hold a valid row index
     * when an edit event arrives; set(-1, …) would throw.
     */
    var editingPosition = -1
    /**
     * Cached list size from updateTitle; at 15 or more, the add-button group is hidden.
     */
    var wordCount: Int = 0
    lateinit var swipeTouchListener: SwipeItemLayout.OnSwipeItemTouchListener
    lateinit var itemTouchHelper: ItemTouchHelper

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonWordsEditEvent(event: CommonWordsEditEvent) {
        // Both copies are replaced at the same index so the rows shown and the list saved or
        // posted later stay in step.
        commonWordsList?.set(editingPosition, event.bean)
        adapter.items[editingPosition] = event.bean
        adapter.notifyItemChanged(editingPosition)
        adapter.notifyDataSetChanged()
    }

    override fun initContentViews() {
        super.initContentViews()
        // Registered here and unregistered in onDestroy, so edit and add events reach this screen
        // only while it exists.
        EventBusHelper.getInstance().register(this)
        commonWordsList = intent.getParcelableArrayListExtra("commonWordsBeanList")
        updateTitle()

        findViewById<RecyclerView>(IdRes.recyclerView).layoutManager = LinearLayoutManager(this)

        adapter = object : BaseItemAdapter<CommonWordsBean>(this,LayoutRes.item_chat_manage_words) {
            override fun convert(holder: ViewHolder, bean: CommonWordsBean, position: Int) {
                holder.setText2(IdRes.tv_words, bean.content)
                holder.getView<View>(IdRes.fl_delete).setOnClickListener(ViewClickDispatcher(this@ChatManageCommonWordsActivity,position))
                holder.getView<View>(IdRes.tv_edit).setOnClickListener(
                    ItemClickListener(
                        this@ChatManageCommonWordsActivity,
                        position,bean
                    )
                )
                holder.getView<View>(IdRes.iv_sort).setOnTouchListener(
                    ReorderTouchListener(this@ChatManageCommonWordsActivity, holder)
                )

                // Sort mode hides the row's group and shows the drag handle, and normal mode does
                // the reverse; the sort toggle calls notifyDataSetChanged so every row is rebound
                // with the new mode.
                holder.setVisibleOrGone(IdRes.group, !isSortMode)
                holder.setVisibleOrGone(IdRes.iv_sort, isSortMode)
            }
        }

        swipeTouchListener = SwipeItemLayout.OnSwipeItemTouchListener(this)
        findViewById<RecyclerView>(IdRes.recyclerView).addOnItemTouchListener(swipeTouchListener)
        // Only up and down drags are allowed, and the swipe flags are 0, so this helper never
        // swipes rows; row swiping is left to the SwipeItemLayout listener.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Both lists are swapped with the same two indices to keep one order. For example,
                // dragging row 2 over row 1 swaps entries 1 and 2 in each list.
                Collections.swap(commonWordsList!!, viewHolder.adapterPosition, target.adapterPosition)
                Collections.swap(adapter.items, viewHolder.adapterPosition, target.adapterPosition)
                adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                isOrderChanged = true
                // The move is already applied and announced above, so returning true lets
                // ItemTouchHelper report it through onMoved.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {}
        })
        itemTouchHelper.attachToRecyclerView(findViewById(IdRes.recyclerView))

        findViewById<RecyclerView>(IdRes.recyclerView).adapter = adapter
        // If the extra was missing, the adapter starts empty and later adds reach only the
        // adapter, since commonWordsList stays null.
        commonWordsList?.let { adapter.setItems(it) }
        findViewById<ImageView>(IdRes.ivSort).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                isSortMode = !isSortMode
                // In sort mode the swipe listener is removed, so a drag on a row is not also taken
                // as a swipe; leaving sort mode adds it back.
                if (isSortMode) {
                    findViewById<RecyclerView>(IdRes.recyclerView).removeOnItemTouchListener(
                        swipeTouchListener
                    )
                } else {
                    findViewById<RecyclerView>(IdRes.recyclerView).addOnItemTouchListener(
                        swipeTouchListener
                    )
                }
                // With 15 or more words, the button group stays hidden in both modes, as
                // updateTitle already set it.
                if (wordCount < 15) {
                    findViewById<Group>(IdRes.groupBtn).visibility =
                        if (isSortMode) View.GONE else View.VISIBLE
                }
                findViewById<ImageView>(IdRes.ivSort).setImageResource(if (isSortMode) DrawableRes.icon_chat_words_enabled else DrawableRes.icon_common_words_sort)
                adapter.notifyDataSetChanged()
            }
        })
        findViewById<Button>(IdRes.btnAdd).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                startActivity(Intent(this@ChatManageCommonWordsActivity, ChatAddCommonWordsActivity::class.java))
            }
        })
        findViewById<ImageView>(IdRes.ivBack).setOnClickListener(ClickDispatcher(this))
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    fun updateTitle() {
        wordCount = commonWordsList?.size ?: 0
        // A failure while formatting the title is only logged, so the button-group visibility
        // below is still updated.
        try {
            findViewById<TextView>(IdRes.tvTitle).setText(getString(StringRes.message_manage_common_words_title,wordCount.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<Group>(IdRes.groupBtn).visibility = if (wordCount >= 15) View.GONE else View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_chat_manage_common_words
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // Back always goes through saveOrderAndFinish, so the list event is posted before the
        // screen closes.
        saveOrderAndFinish()
    }

    /**
     * 保存排序顺序
     */
    fun saveOrderAndFinish() {
        if (isOrderChanged && !commonWordsList.isNullOrEmpty()) {
            // Ids are joined with a trailing comma, for example "7,3,9,", and take then drops the
            // last character to give "7,3,9"; the list is known to be non-empty here.
            var ids = ""
            commonWordsList?.forEach { bean ->
                ids += "${bean.id},"
            }
            ids = ids.take(ids.length - 1)
            CommonHttpUtil.saveWordListOrder(
                ids,
                CommonWordsManageCallback(this)
            )
        }
        // Posted whether or not the order changed, and it carries the list with any edits and
        // additions made on this screen.
        EventBusHelper.getInstance().post(CommonWordsListEvent(commonWordsList))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonWordsAddEvent(event: CommonWordsAddEvent) {
        // The new word goes to index 0 of both lists, then updateTitle recounts and may hide the
        // add buttons once the count reaches 15.
        commonWordsList?.add(0, event.bean)
        adapter.add(0, event.bean)
        adapter.notifyDataSetChanged()
        updateTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
