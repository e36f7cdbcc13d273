package app.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.main.activity.BannerWebActivity;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.activity.RankingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res2.IdRes;
import app.res3.AppSession;
import standin.ServerCase;
import standin.State;

/** The home tab: the server's banner shows and a tap opens its page; the ranking button opens the ranking. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewTest extends ServerCase {
    @Test
    public void bannerAndRankingOpenTheirScreens() throws Exception {
        synchronized (server.state) {
            State.User user = server.state.newUser("9876500011");
            user.token = server.state.newToken();
            AppSession.getInstance().setLoginInfo(user.id, user.token, true);
            // what the launcher and the login left in the session
            AppSession.getInstance().user = JSON.parseObject(user.profile.toJSONString(), UserBean.class);
            AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);
            JSONObject banner = new JSONObject();
            banner.put("bannerImg", "http://127.0.0.1:18080/b.png");
            banner.put("bannerUrl", "https://example.org/event");
            banner.put("bannerTitle", "Event");
            banner.put("type", "home");
            server.state.banners.add(banner);
        }

        com.galnovo.flipmatch.StartApp.host(); // as a device starts the process
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeView home = (HomeView) activity.getPages()[0];
        waitFor(() -> home.banner.getAdapter() != null);
        assertEquals(View.VISIBLE, home.appBarLayout.getVisibility());
        RecyclerView pages = (RecyclerView) home.banner.getViewPager2().getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 200);
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/event", web.getStringExtra("bannerUrl"));

        home.findView(IdRes.rank_img).performClick();
        assertEquals(RankingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
