package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClientImpl;
import com.galnovo.common.bean.UserBean;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.res2.IdRes;
import app.res3.AppSession;
import standin.ServerCase;
import standin.State;

/** The visitors' VIP offer: a chosen subscription stays unpaid; once the server verifies a purchase, my visitors open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class VisitorsV2VipRechargeActivityTest extends ServerCase {

    @Test
    public void visitorsOpenAfterAVerifiedSubscription() throws Exception {
        State.User me = logIn("5550311");
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.galnovo.flipmatch.firebaseinitprovider");

        // As the me page's "visit me" row opens it for a user who is not VIP.
        ActivityController<VisitorsV2VipRechargeActivity> opened = Robolectric.buildActivity(VisitorsV2VipRechargeActivity.class).setup().visible();
        VisitorsV2VipRechargeActivity page = opened.get();
        waitFor(() -> page.mAdapter.getItemCount() == 2);
        RecyclerView grid = page.findViewById(IdRes.recyclerView);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        page.findViewById(IdRes.btnConfirm).performClick();
        waitFor(() -> BillingClientImpl.lastLaunch() != null && BillingClientImpl.lastLaunch()[1].equals(page.getProductPrices().get("vip_month")));
        String orderId = page.getProductPrices().get("vip_month");
        assertEquals(orderId, BillingClientImpl.lastLaunch()[1]);

        waitFor(() -> page.getPaymentErrorShown()); // the store stand-in ends the flow unpaid
        assertFalse(page.isFinishing());
        assertEquals(0, me.profile.getIntValue("isvip"));

        BillingClientImpl.completePurchase("vip_month", orderId);
        waitFor(page::isFinishing);
        assertEquals(VisitorsActivityV2.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        opened.destroy(); // its billing client must not take the next test's purchase
    }
}
