/*
 * Checks the gift list on the profit page. A second user with 100 coins sends two gifts to the
 * first through ActivityHolder.sendGift, and the test waits until the server has charged 80 coins.
 * Then the session switches to the receiver and the page is opened. The present title must show a
 * total of 4, and the gift adapter must list the counts 3 and 1 in sending order.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.adapter.GiftCabAdapter;
import app.analytics.store.ActivityHolder;
import app.callback2.NoopHttpCallback;
import app.common.StringResolver;
import app.res2.R;
import app.res3.AppSession;
import standin.ServerCase;
import standin.State;

/** The gift cabinet: the gifts another user sent me show on my profit page, counted by gift. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class ProfitActiveActivityTest extends ServerCase {

    @Test
    public void receivedGiftsAreCounted() throws Exception {
        State.User me = logIn("5550321");
        State.User fan = logIn("5550322");
        fan.profile.put("coin", 100);
        ActivityHolder.sendGift(me.id, "", "chat", "", 1, "3", new NoopHttpCallback()); // 3 x 10 coins
        ActivityHolder.sendGift(me.id, "", "chat", "", 2, "1", new NoopHttpCallback()); // 1 x 50 coins
        // 100 - 3 x 10 - 1 x 50 = 20. Waiting for this balance makes sure both sends were handled
        // before the page asks for its list.
        waitFor(() -> fan.profile.getIntValue("coin") == 20);
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        ProfitActiveActivity activity = Robolectric.buildActivity(ProfitActiveActivity.class).setup().get();
        TextView present = activity.findViewById(R.id.tv_present);
        waitFor(() -> present.getText().toString().endsWith("(4)"));
        assertEquals(StringResolver.getString(R.string.my_present) + "(4)", present.getText().toString());
        GiftCabAdapter cabinet = (GiftCabAdapter) ((RecyclerView) activity.findViewById(R.id.rv_start_present)).getAdapter();
        assertEquals("3", cabinet.getGiftList().get(0).num);
        assertEquals("1", cabinet.getGiftList().get(1).num);
    }
}
