/*
 * Shows a centred, fixed-size dialog that lists the text lines passed in the arguments under
 * "info_data". onActivityCreated reads that list and binds it through InfoAdapter, which inflates
 * one item_free_count_info row per string into an InfoViewHolder. The tv_got view gets a
 * MultiClickListener bound to this dialog. setWindowAttributes sets the window's enter/exit
 * animation and sizes it to 291 by 349 dp.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback2.MultiClickListener
import app.common.DensityUtil
import app.dialog3.BaseDialogFragment
import app.res2.R

class FreeCountDialog : BaseDialogFragment() {
    
    companion object {
        const val ZERO = 0
    }
    
    override fun canCancel(): Boolean {
        return true
    }
    
    override fun getDialogStyle(): Int {
        return R.style.dialog
    }
    
    override fun getLayoutId(): Int {
        return R.layout.dialog_match_free_count_info
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        val infoData = bundle?.getStringArrayList("info_data")
        val rvInfo = findViewById(R.id.rv_info) as RecyclerView
        // If there is no context or no list, the RecyclerView gets neither a layout manager nor an
        // adapter, so nothing is listed.
        if (context != null && infoData != null) {
            rvInfo.layoutManager = LinearLayoutManager(context)
            rvInfo.adapter = InfoAdapter(context!!, infoData)
        }
        val tvGot = findViewById(R.id.tv_got)
        tvGot.setOnClickListener(MultiClickListener(this))
    }
    
    override fun setWindowAttributes(window: Window?) {
        if (window != null) {
            window.setWindowAnimations(R.style.bottomToTopAnim)
            val noticeLayoutParams = window.attributes
            noticeLayoutParams.gravity = Gravity.CENTER
            // Width and height are fixed in dp, whatever the number of strings.
            noticeLayoutParams.width = DensityUtil.dp(291)
            noticeLayoutParams.height = DensityUtil.dp(349)
            window.attributes = noticeLayoutParams
        }
    }
    
    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_info)
    }
    
    class InfoAdapter(
        val context: Context,
        val list: ArrayList<String>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates InfoViewHolder.
            holder as InfoViewHolder
            holder.textView.text = list[position]
        }
        
        /**
         * Under the adapter contract the second argument is the view type. It is ignored because
         * every row uses the same layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
            return InfoViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_free_count_info,
                    null,
                    false
                )
            )
        }
        
        override fun getItemCount(): Int {
            return list.size
        }
    }
}
