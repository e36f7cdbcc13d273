package com.galnovo.common.welsario;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.res3.AppSession;
import app.res3.ResIds;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.UserBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovo.common.CommonAppContext;
import com.galnovo.flipmatch.AppRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** A view-once video: unpaid while the wallet is empty, paid from bought coins and then shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelsaRioVideoActivityTest.App.class)
public class WelsaRioVideoActivityTest extends ServerCase {
    /** The app's base with its routes, as AppContext sets them up, without the rest of AppContext's start. */
    public static class App extends CommonAppContext {
        @Override
        public void onCreate() {
            super.onCreate();
            onInitialize();
        }

        @Override
        public void onInitialize() {
            ARouter.init(this);
            // ARouter keeps the Application of its first init (one a process on a device); each test has its own.
            try {
                java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            AppRoutes.INSTANCE.register();
        }

        @Override
        public void onConfigure() {
        }
    }

    @Test
    public void videoIsPaidFromTheWallet() throws Exception {
        State.User me;
        State.User owner;
        JSONObject video;
        synchronized (server.state) {
            me = server.state.newUser("5550104");
            me.token = server.state.newToken();
            owner = server.state.newUser("5550105");
            video = ImModuleAccess.addMedia(server, "video", owner.id, 30);
        }
        AppSession.getInstance().setLoginInfo(me.id, me.token, true);
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelsaRioVideoActivity.class)
                .putExtra("videoId", video.getString("id")).putExtra("thumbUrl", "http://127.0.0.1:1/t.jpg")
                .putExtra("videoUrl", "http://127.0.0.1:1/v.mp4").putExtra("contentPrice", "30")
                .putExtra("toUid", owner.id).putExtra("isContentCanSee", true);
        WelsaRioVideoActivity screen = Robolectric.buildActivity(WelsaRioVideoActivity.class, intent).setup().get();
        View cover = screen.findViewById(ResIds.burn_after_reading_video_activity_blur_bg);

        cover.performClick();
        waitForServer();
        assertEquals(View.VISIBLE, cover.getVisibility());

        synchronized (server.state) {
            me.profile.put("coin", 100);
        }
        Thread.sleep(600); // the button ignores a second tap within 500 ms
        cover.performClick();
        waitForServer();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(70, me.profile.getIntValue("coin"));
    }

    private static void waitForServer() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
