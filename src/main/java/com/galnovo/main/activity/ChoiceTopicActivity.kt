/*
 * Lists topics in a vertical RecyclerView and returns the tapped topic to the caller. The result
 * carries the "topicName" and "topicId" extras with RESULT_OK, and the screen then closes. The
 * refresh layout's listener is an ActionDispatcher holding this activity, and autoRefresh triggers
 * that listener as soon as the screen opens.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TopicChoiceAdapter
import app.res2.AppResources
import callbacks.ActionDispatcher
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.main.bean.TopicBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ChoiceTopicActivity : CommonBaseActivity() {

    /**
     * This same list instance backs the adapter, so it has to be changed in place for the adapter
     * to see new items.
     */
    val topics = ArrayList<TopicBean>()
    override fun getLayoutId(): Int {
        return AppResources.LayoutRes.activity_choice_topic
    }

    override fun main() {
        super.main()

        findViewById<ImageView>(AppResources.IdRes.iv_back).setOnClickListener(ClickDispatcher(this))

        findViewById<RecyclerView>(AppResources.IdRes.rv_topic).layoutManager = LinearLayoutManager(this)
        topicAdapter = TopicChoiceAdapter(this, topics)
        topicAdapter?.itemClickListener = object : TopicChoiceAdapter.OnTopicClickListener {
            override fun onTopicClick(position: Int, bean: TopicBean) {
                val resultIntent = Intent().apply {
                    putExtra("topicName", bean.trans) // "trans" 为话题名称字段
                    putExtra("topicId", bean.id)
                }
                // The result is set only from a topic tap; leaving the screen any other way sets
                // no result here.
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

        findViewById<RecyclerView>(AppResources.IdRes.rv_topic).adapter = topicAdapter

        // The listener is assigned before autoRefresh is called on the same view.
        findViewById<SmartRefreshLayout>(AppResources.IdRes.refreshView).setOnRefreshListener(ActionDispatcher(this))
        findViewById<SmartRefreshLayout>(AppResources.IdRes.refreshView).autoRefresh()

    }

    /**
     * Assigned in main before the RecyclerView gets it, and null until then.
     */
    var topicAdapter: TopicChoiceAdapter? = null
}
