/*
 * Feeds HomeBannerBean entries to the youth banner library. It calls onCreateHolder to inflate a
 * page holding one image view, then onBindView to load that entry's bannerImg into it. The
 * position and size arguments are not used, so each page depends only on its own bean.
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

class ImageBannerAdapter(private val context: Context, data: MutableList<HomeBannerBean>) : BannerAdapter<HomeBannerBean, ImageBannerAdapter.ImageBannerViewHolder>(data) {

    override fun onBindView(
        holder: ImageBannerViewHolder?, data: HomeBannerBean?, position: Int, size: Int
    ) {
        ImageLoader.loadImageSimple(
            context, data?.bannerImg, holder?.image
        )
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageBannerViewHolder {
        return ImageBannerViewHolder(LayoutInflater.from(context).inflate(R.layout.banner_image, parent, false))
    }

    class ImageBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
    }
}
