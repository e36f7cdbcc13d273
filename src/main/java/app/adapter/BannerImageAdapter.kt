/*
 * Shows home banner entries as images inside the banner widget. onCreateHolder inflates one banner
 * item layout per holder, and onBindView loads each entry's bannerImg into that holder's image
 * view through ImageLoader.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.res2.R
import com.galnovo.main.bean.HomeBannerBean
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(val context: Context, data: List<HomeBannerBean>) : BannerAdapter<HomeBannerBean, BannerImageAdapter.BannerViewHolder>(data) {

    override fun onBindView(holder: BannerViewHolder?, data: HomeBannerBean?, position: Int, size: Int) {
        // The entry, its image and the holder are all nullable here and are handed to the loader
        // as they are.
        ImageLoader.loadImageSimple(context, data?.bannerImg, holder?.bannerImage)
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bannerImage: ImageView = view.findViewById(R.id.iv_banner)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false)
        val holder = BannerViewHolder(view)
        return holder
    }

}
