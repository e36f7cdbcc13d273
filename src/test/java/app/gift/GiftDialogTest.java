package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.welsario.WelsaRioVideoActivityTest;
import com.galnovo.flipmatch.R;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.main.activity.FeedDetailActivity;
import com.galnovo.main.activity.RechargeDialogActivity;
import com.galnovo.main.bean.FeedInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.chat.ChatGiftAdapter;
import app.res3.AppSession;
import standin.ServerCase;
import standin.StandInServer;
import standin.State;

/** A gift sent on a feed is paid from the sender's coins; with too few coins the server refuses and recharge opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelsaRioVideoActivityTest.App.class)
public class GiftDialogTest extends ServerCase {
    private State.User me;
    private FeedDetailActivity screen;

    /**
     * Runs before each test, so every test starts from a fresh feed and a 15-coin sender.
     */
    @Before
    public void openFeed() throws Exception {
        State.User owner;
        synchronized (server.state) {
            owner = server.state.newUser("5550401");
            owner.token = server.state.newToken();
            me = server.state.newUser("5550402");
            me.token = server.state.newToken();
            // The id is copied into the profile so the UserBean parsed from it below carries the
            // sender's id.
            me.profile.put("id", me.id);
            me.profile.put("coin", 15);
        }
        AppSession.getInstance().setLoginInfo(me.id, me.token, true);
        // The session user is parsed from the server-side profile, so the app's coin count starts
        // equal to the server's.
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        // medias is the URL-encoded JSON array ["p1.jpg"], so the tweet has one picture.
        service("Tweet.Create&uid=" + owner.id + "&token=" + owner.token + "&content=Sunset&medias=%5B%22p1.jpg%22%5D");
        // The first entry of the sender's flow is taken as the feed to open, and its raw JSON
        // becomes the FeedInfo extra.
        String feed = service("Tweet.Flow&uid=" + me.id + "&token=" + me.token).getJSONObject("info")
                .getJSONArray("tweets").getString(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("BUNDLE_FEED_INFO", JSON.parseObject(feed, FeedInfo.class));
        // visible() attaches the window, which the clicks and findViewById calls below need.
        screen = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().visible().get();
    }

    /**
     * Calls the server's appapi over loopback and returns the "data" object of the reply. The
     * query must already be URL-encoded, and try-with-resources closes the stream.
     */
    private static JSONObject service(String query) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/appapi/?service=" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** Opens the gift panel from the feed's gift button, picks the first gift (10 coins) and sends it. */
    private GiftDialog sendFirstGift() throws Exception {
        screen.findViewById(R.id.gift_button).performClick();
        GiftDialog dialog = StartApp.waitFor(() ->
                (GiftDialog) screen.getSupportFragmentManager().findFragmentByTag("ChatGiftDialogFragment"), 10000);
        // The gift adapter is set only later, so it is awaited before its pages are read.
        assertNotNull(StartApp.waitFor(() -> dialog.giftAdapter, 10000));
        RecyclerView page = dialog.giftAdapter.recyclerViews.get(0);
        // Robolectric does not lay out this page by itself; an exact 1000x1000 measure and layout
        // create the view holders, without which findViewHolderForAdapterPosition(0) returns null.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        page.measure(size, size);
        page.layout(0, 0, 1000, 1000);
        ((ChatGiftAdapter.GiftViewHolder) page.findViewHolderForAdapterPosition(0)).radioButton.performClick();
        dialog.sendButton.performClick();
        return dialog;
    }

    /**
     * The server thread changes this profile, so it is read under the same lock that setup writes
     * under.
     */
    private int coins() {
        synchronized (server.state) {
            return me.profile.getIntValue("coin");
        }
    }

    @Test
    public void giftIsPaidFromCoins() throws Exception {
        sendFirstGift();
        // getText() returns a CharSequence, hence contentEquals; the lambda yields null until the
        // count shows 1.
        assertNotNull(StartApp.waitFor(() -> "1".contentEquals(screen.getGiftNumberView().getText()) ? true : null, 10000));
        // 15 coins less the 10-coin gift leaves 5.
        assertEquals(5, coins());
    }

    @Test
    public void shortBalanceIsRefusedAndOpensRecharge() throws Exception {
        synchronized (server.state) {
            // Lowered to 5 before sending, below the 10 the first gift costs.
            me.profile.put("coin", 5);
        }
        sendFirstGift();
        Intent next = StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 10000);
        assertEquals(RechargeDialogActivity.class.getName(), next.getComponent().getClassName());
        // The refused gift leaves the balance at 5.
        assertEquals(5, coins());
    }
}
