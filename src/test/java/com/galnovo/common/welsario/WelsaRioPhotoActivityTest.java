package com.galnovo.common.welsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.res3.AppSession;
import app.res3.ResIds;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.UserBean;
import com.galnovo.flipmatch.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** A view-once photo: without coins the wallet answers unpaid and recharge opens; with bought coins it is paid and shown. */
@RunWith(RobolectricTestRunner.class)
public class WelsaRioPhotoActivityTest extends ServerCase {
    @Test
    public void photoIsPaidFromTheWallet() throws Exception {
        String me = StartApp.storeLogin(server);
        State.User owner;
        JSONObject photo;
        synchronized (server.state) {
            owner = server.state.newUser("5550103");
            photo = ImModuleAccess.addMedia(server, "photo", owner.id, 30);
        }
        AppSession.getInstance().uid = me;
        AppSession.getInstance().token = server.state.usersById.get(me).token;
        AppSession.getInstance().user = JSON.parseObject(server.state.usersById.get(me).profile.toJSONString(), UserBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelsaRioPhotoActivity.class)
                .putExtra("photoId", photo.getString("id")).putExtra("photoUrl", "http://127.0.0.1:18080/p.jpg")
                .putExtra("contentPrice", "30").putExtra("toUid", owner.id).putExtra("isContentCanSee", true);
        WelsaRioPhotoActivity screen = Robolectric.buildActivity(WelsaRioPhotoActivity.class, intent).setup().get();

        screen.findViewById(ResIds.burn_after_reading_photo_activity_blur_bg).performClick();
        assertNotNull(StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 5000));

        synchronized (server.state) {
            server.state.usersById.get(me).profile.put("coin", 100);
        }
        Thread.sleep(600); // the button ignores a second tap within 500 ms
        screen.findViewById(ResIds.burn_after_reading_photo_activity_blur_bg).performClick();
        View content = screen.findViewById(ResIds.burn_after_reading_photo_activity_image_content_group);
        assertTrue(StartApp.waitFor(() -> content.getVisibility() == View.VISIBLE ? true : null, 5000));
        assertEquals(70, server.state.usersById.get(me).profile.getIntValue("coin"));
    }
}
