package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.NumberFormatter;
import standin.ServerCase;
import standin.State;

/** My earnings: the coins I earned may be cashed out; the page reckons their money at the server's rate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class MyProfitActivityTest extends ServerCase {

    @Test
    public void earningsAreReckonedAtTheServersRate() throws Exception {
        State.User me = logIn("5550331");
        me.profile.put("votes", 150); // coins earned by calls and gifts, not cashed out yet

        MyProfitActivity activity = Robolectric.buildActivity(MyProfitActivity.class).setup().get();
        waitFor(() -> activity.maxVotes == 150);
        assertEquals(NumberFormatter.format("150"), activity.allView.getText().toString());
        assertEquals(NumberFormatter.format("150"), activity.canCashView.getText().toString());
        activity.votesInput.setText("500"); // more than I have: held to my earnings
        assertEquals("150", activity.votesInput.getText().toString());
        assertEquals(NumberFormatter.format("1"), activity.moneyView.getText().toString()); // 100 coins a unit
    }
}
