package app.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.custom.CommonRefreshView;
import com.galnovo.main.activity.BannerWebActivity;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.activity.RankingActivity;
import com.galnovo.main.activity.UserHomeActivityV3;
import com.galnovo.flipmatch.StartApp;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res2.IdRes;
import app.res3.AppSession;
import standin.ImModuleAccess;
import standin.ServerCase;
import standin.StandInServer;
import standin.State;

/**
 * The home tab: the server's users are listed and one opens with his photos; a certified user's
 * contacts tab lists whom he follows; the server's banner shows and a tap opens its page; the
 * ranking button opens the ranking.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // ARouter keeps the first test's Application for the process
public class HomeViewTest extends ServerCase {
    /**
     * Runs after every test, so each test's launch begins from the state StartApp.endProcess
     * leaves.
     */
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /**
     * The user gets no token, so he is only listed on the home tab and never logged in.
     */
    private static State.User user(StandInServer server, String mobile, String name) {
        synchronized (server.state) {
            State.User user = server.state.newUser(mobile);
            user.profile.put("user_nicename", name);
            return user;
        }
    }

    /** The app started with a stored login: its home tab's first list, laid out once it shows count users. */
    static RecyclerView homeList(MainActivity main, int count) throws Exception {
        // Page 0 of the main screen is the home view, and tab 0 is its first list.
        HomeView home = (HomeView) main.getPages()[0];
        Fragment tab = home.pagerAdapter.getTab(0);
        // The fragment's view is created later, so getView() is null-checked before the adapter
        // count is compared.
        waitFor(() -> tab.getView() != null && ((CommonRefreshView) tab.getView()).mRecyclerView.getAdapter().getItemCount() == count);
        RecyclerView list = ((CommonRefreshView) tab.getView()).mRecyclerView;
        // Fixed 480x1600 bounds bind the visible rows, so callers can use getChildAt(row).
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Taps a row of the home list: the user's home, once his profile and album have come. */
    public static UserHomeActivityV3 openFromHome(RecyclerView list, int row) throws Exception {
        // row is a child index, so it only reaches rows that the layout above made into children.
        list.getChildAt(row).performClick();
        // The click only records the intent, so the user's screen is built here from the intent
        // captured on the application shadow.
        UserHomeActivityV3 home = Robolectric.buildActivity(UserHomeActivityV3.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The screen is ready once the profile has arrived and no album request is pending.
        waitFor(() -> home.getUserBean() != null && !home.getAlbumRequested());
        return home;
    }

    @Test
    public void anotherUserListedOpensWithHisPhotos() throws Exception {
        StartApp.storeLogin(server);
        // Ravi is made before Anaya, so with newest first Anaya is row 0 and Ravi row 1.
        user(server, "9876500042", "Ravi");
        State.User anaya = user(server, "9876500041", "Anaya");
        anaya.profile.put("birthday", "2000-01-01");
        // The thumb URL set here is what the album's first entry must show.
        ImModuleAccess.addMedia(server, "photo", anaya.id, 30).put("thumb", "http://127.0.0.1:18080/p.png");

        // Exactly the two users made here are expected in the list.
        RecyclerView list = homeList((MainActivity) StartApp.launch(false), 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Anaya", ((TextView) list.getChildAt(0).findViewById(IdRes.name_tv)).getText().toString()); // newest first
        UserHomeActivityV3 home = openFromHome(list, 0);
        assertEquals("Anaya", ((TextView) home.findViewById(com.galnovo.main.R.id.tvUserHomeName)).getText().toString());
        assertEquals(2, home.refreshHelper.getItemCount()); // his photo and the load-more row
        assertEquals("http://127.0.0.1:18080/p.png", home.refreshHelper.getAlbumList().get(0).thumb);
    }

    @Test
    public void certifiedUserContactsListWhomHeFollows() throws Exception {
        String uid = StartApp.storeLogin(server);
        State.User anaya = user(server, "9876500043", "Anaya");
        user(server, "9876500044", "Ravi");
        synchronized (server.state) {
            // is_auth 1 makes the logged-in user certified, which turns the first tab into his
            // contacts.
            server.state.usersById.get(uid).profile.put("is_auth", 1);
        }
        // Only Anaya is followed, so the list holds one row and Ravi is left out.
        standin.SocialAccess.follow(server, uid, anaya.id);

        RecyclerView list = homeList((MainActivity) StartApp.launch(false), 1);
        // Contact rows use tv_name, where user rows use name_tv.
        assertEquals("Anaya", ((TextView) list.getChildAt(0).findViewById(IdRes.tv_name)).getText().toString());
    }
    @Test
    public void bannerAndRankingOpenTheirScreens() throws Exception {
        // The session is filled by hand instead of by storeLogin, so the banner can be added
        // before the app starts.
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
            // The type marks the banner for the home screen.
            banner.put("type", "home");
            server.state.banners.add(banner);
        }

        com.galnovo.flipmatch.StartApp.host(); // as a device starts the process
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeView home = (HomeView) activity.getPages()[0];
        // The banner gets its adapter only after the banners load.
        waitFor(() -> home.banner.getAdapter() != null);
        assertEquals(View.VISIBLE, home.appBarLayout.getVisibility());
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, which gets the
        // same manual layout as the lists.
        RecyclerView pages = (RecyclerView) home.banner.getViewPager2().getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 200);
        pages.getChildAt(0).performClick();
        // The banner starts its page from the activity, so the activity's shadow is read here, not
        // the application's.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        // The banner's URL travels in the bannerUrl extra.
        assertEquals("https://example.org/event", web.getStringExtra("bannerUrl"));

        home.findView(IdRes.rank_img).performClick();
        assertEquals(RankingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
