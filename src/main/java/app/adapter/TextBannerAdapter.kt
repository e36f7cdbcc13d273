/*
 * Supplies text pages to a youth banner. onCreateHolder inflates a page with a title view and a
 * content view, and onBindView fills them from one CommonBannerBean. A null holder skips binding,
 * and a null bean or field leaves the text empty.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.galnovo.main.bean.CommonBannerBean
import com.youth.banner.adapter.BannerAdapter

class TextBannerAdapter(
    private val context: Context,
    list: MutableList<CommonBannerBean>,
) : BannerAdapter<CommonBannerBean, TextBannerAdapter.TextBannerViewHolder>(list) {

    override fun onBindView(
        holder: TextBannerViewHolder?,
        data: CommonBannerBean?,
        position: Int,
        size: Int,
    ) {
        holder?.titleText?.text = data?.title
        holder?.contentText?.text = data?.content
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TextBannerViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_match_banner, parent, false)
                .apply {
                    // Replaces the params from inflation with MATCH_PARENT in both directions, so
                    // each page fills the banner's whole area whatever the layout's root declares.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
        return TextBannerViewHolder(view)
    }

    class TextBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.tv_title)
        val contentText: TextView = view.findViewById(R.id.tv_content)
    }
}
