package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analytics.store.ActivityHolder;
import app.callback2.NoopHttpCallback;
import app.common.NumberFormatter;
import app.res3.AppSession;
import standin.ServerCase;
import standin.State;

/** My earnings: the coins of gifts I received may be cashed out; the page reckons their money at the server's rate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class MyProfitActivityTest extends ServerCase {

    @Test
    public void earningsFromReceivedGifts() throws Exception {
        State.User me = logIn("5550331");
        State.User fan = logIn("5550332");
        fan.profile.put("coin", 200);
        ActivityHolder.sendGift(me.id, "", "chat", "", 2, "3", new NoopHttpCallback()); // 3 x 50 coins
        waitFor(() -> fan.profile.getIntValue("coin") == 50);
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        MyProfitActivity activity = Robolectric.buildActivity(MyProfitActivity.class).setup().get();
        waitFor(() -> activity.maxVotes == 150);
        assertEquals(NumberFormatter.format("150"), activity.allView.getText().toString());
        assertEquals(NumberFormatter.format("150"), activity.canCashView.getText().toString());
        activity.votesInput.setText("500"); // more than I have: held to my earnings
        assertEquals("150", activity.votesInput.getText().toString());
        assertEquals(NumberFormatter.format("1"), activity.moneyView.getText().toString()); // 100 coins a unit
    }
}
