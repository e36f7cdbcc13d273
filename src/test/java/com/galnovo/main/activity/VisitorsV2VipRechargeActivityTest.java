package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientImpl;
import com.galnovo.flipmatch.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.guide.MainMeViewHolderTest;
import app.res2.IdRes;
import standin.ServerCase;
import standin.State;

/** The visitors' VIP offer: a chosen subscription stays unpaid; once the server verifies a purchase, my visitors open. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsV2VipRechargeActivityTest extends ServerCase {

    @Test
    public void visitorsOpenAfterAVerifiedSubscription() throws Exception {
        State.User me = server.state.usersById.get(StartApp.storeLogin(server));
        // The me page's visitors row opens it for a user who is not VIP.
        VisitorsV2VipRechargeActivity page = (VisitorsV2VipRechargeActivity) MainMeViewHolderTest.openRow((MainActivity) StartApp.launch(false), 15);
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
    }
}
