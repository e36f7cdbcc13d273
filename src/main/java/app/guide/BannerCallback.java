/*
 * Fills a home banner from an HTTP response whose data is a JSON object, or hides it. On success
 * with ret 0 the callback reads bannerStatus, and only a value of 1 leads to parsing the banner
 * field as a HomeBannerBean list. It then wires the adapter, indicator, click listener and
 * lifecycle observer onto the holder's banner before starting it. A status other than 1, or an
 * error, stops and hides the banner.
 */
package app.guide;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.NoArrayDataHttpCallback;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.bean.HomeBannerBean;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

import app.adapter.ImageBannerAdapter;
import app.listener.ImageBannerBuildinListener;

public class BannerCallback extends NoArrayDataHttpCallback {

    public BannerCallback(StoryTabsHolder bannerHolder) {
        this.bannerHolder = bannerHolder;
    }

    public final StoryTabsHolder bannerHolder;

    @Override
    public void onError() {
        super.onError();
        bannerHolder.banner.stop();
        bannerHolder.banner.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int ret, String msg, String data) {
        if (ret == 0){
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.getIntValue("bannerStatus")==1){
                String bannerStr= jsonObject.getString("banner");
                List<HomeBannerBean> banners = JSON.parseArray(bannerStr, HomeBannerBean.class);
                // A null or empty list leaves the banner as it was, neither shown nor hidden; a
                // non-zero ret likewise changes nothing.
                if (banners != null && banners.size() > 0) {
                    StoryTabsHolder holder =bannerHolder;
                    ImageBannerAdapter adapter = new ImageBannerAdapter(holder.context, banners);
                    holder.banner.setIndicator(new RectangleIndicator(holder.context));
                    holder.banner.setAdapter(adapter);
                    ImageBannerBuildinListener bannerListener = new ImageBannerBuildinListener(holder, banners);
                    holder.banner.setOnBannerListener(bannerListener);
                    // The holder's context must be a MainActivity here or the cast throws; the
                    // observer ties the banner to that activity's lifecycle.
                    holder.banner.addBannerLifecycleObserver((MainActivity) holder.context);
                    holder.banner.setVisibility(View.VISIBLE);
                    holder.banner.start();
                }

            }else {
                bannerHolder.banner.stop();
                bannerHolder.banner.setVisibility(View.GONE);
            }

        }

    }
}
