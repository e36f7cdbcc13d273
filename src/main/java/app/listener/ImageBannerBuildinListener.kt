package app.listener

import android.content.Intent
import app.guide.BaseHomeView
import com.galnovo.main.activity.BannerWebActivity
import com.galnovo.main.bean.HomeBannerBean
import com.youth.banner.listener.OnBannerListener

/** A tapped home or story banner opens its page in BannerWebActivity (a banner without a page does nothing). */
class ImageBannerBuildinListener(
    private val holder: BaseHomeView,
    private val banners: List<HomeBannerBean>
) : OnBannerListener<HomeBannerBean> {
    override fun OnBannerClick(data: HomeBannerBean?, position: Int) {
        val banner = data ?: banners.getOrNull(position) ?: return
        if (banner.bannerUrl.isNullOrEmpty()) {
            return
        }
        val intent = Intent(holder.context, BannerWebActivity::class.java)
        intent.putExtra("bannerUrl", banner.bannerUrl)
        intent.putExtra("title", banner.bannerTitle)
        holder.context.startActivity(intent)
    }
}
