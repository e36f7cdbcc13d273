package com.galnovo.common.welsario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.ChatRoomViewHolder;
import app.im.call.IdRes;
import app.res3.ResIds;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovo.common.CommonAppContext;
import com.galnovo.flipmatch.AppRoutes;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.activity.ChatRoomActivity;

import dialog.PayGuideDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** A paid video received in the chat: its row opens it, it is paid from the wallet once, and the screen plays it. */
@RunWith(RobolectricTestRunner.class)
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
    public void chatVideoIsPaidFromTheWalletAndPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String me = StartApp.storeLogin(server);
        State.User owner;
        JSONObject video;
        synchronized (server.state) {
            owner = server.state.newUser("5550105");
            owner.token = server.state.newToken();
            video = ImModuleAccess.addMedia(server, "video", owner.id, 30);
            server.state.usersById.get(me).profile.put("coin", 100);
        }
        JSONObject robot = new JSONObject();
        robot.put("method", "robot");
        robot.put("action", 33);
        robot.put("mediaId", video.getString("id"));
        robot.put("thumb", "http://127.0.0.1:1/t.jpg");
        robot.put("videoUrl", "http://127.0.0.1:1/v.mp4");
        robot.put("coin", "30");
        robot.put("isPrivate", 1);
        robot.put("duration", 10);
        ImModuleAccess.sendCustom(server, owner.id, me, robot);

        // a tapped push of the owner's message: the main screen logs in to IM and opens his chat
        ChatRoomActivity chat = (ChatRoomActivity) StartApp.launch(false, new Intent().putExtra("type", "video").putExtra("uid", owner.id));
        ChatRoomViewHolder room = StartApp.waitFor(() -> chat.presenter, 5000);
        View row = StartApp.waitFor(() -> {
            room.messageList.measure(0, 0); // laid out as a frame of the screen lays it out
            room.messageList.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = room.messageList.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView;
        }, 5000);
        assertEquals("[Video] 30", ((TextView) row.findViewById(IdRes.text)).getText().toString());

        row.performClick();
        PayGuideDialogFragment ask = StartApp.waitFor(() -> (PayGuideDialogFragment) chat.getSupportFragmentManager().findFragmentByTag("PayGuideDialogFragment"), 5000);
        ask.getDialog().findViewById(ResIds.confirm_button).performClick();
        Intent opened = StartApp.waitFor(() -> shadowOf(app).getNextStartedActivity(), 5000);
        assertEquals(WelsaRioVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(70, server.state.usersById.get(me).profile.getIntValue("coin"));

        WelsaRioVideoActivity screen = Robolectric.buildActivity(WelsaRioVideoActivity.class, opened).setup().get();
        View cover = screen.findViewById(ResIds.burn_after_reading_video_activity_blur_bg);
        cover.performClick();
        StartApp.waitFor(() -> cover.getVisibility() == View.GONE ? true : null, 5000);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(70, server.state.usersById.get(me).profile.getIntValue("coin")); // paid once
    }
}
