package com.galnovo.one.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;
import com.google.cloud.android.speech.SpeechService;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.call.ImMessageHandler2;
import app.common.AppPrefs;
import app.res3.AppSession;
import drawable.R;
import standin.ImModuleAccess;
import standin.MatchAccess;
import standin.ServerCase;
import standin.State;

/** A user calls the anchor: the invite opens the anchor's call screen, and the anchor answers it. */
@RunWith(RobolectricTestRunner.class)
public class ChatV2AnchorActivityTest extends ServerCase {

    @Test
    public void inviteOpensTheCallScreenAndTheAnchorAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName(); // as a device names the main process
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class),
                Robolectric.setupService(SpeechService.class).onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        State.User anchor = logIn("9876500093");
        State.User caller = server.state.newUser("9876500094");
        caller.token = server.state.newToken();
        caller.profile.put("coin", 100);
        AppSession.getInstance().user = JSON.parseObject(anchor.profile.toJSONString(), UserBean.class);
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);
        AppPrefs.getInstance().prefs.edit().putString("txImUserSign", ImModuleAccess.sig(anchor)).commit();
        ImMessageHandler2.getInstance().loginIm(anchor.id);
        waitFor(() -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED);

        String showId = MatchAccess.callerInvites(server, caller, anchor.id);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        ChatV2AnchorActivity screen = Robolectric.buildActivity(ChatV2AnchorActivity.class, opened[0]).setup().get();
        assertEquals(caller.id, screen.anchorParam.getAudienceId());

        screen.findViewById(R.id.chat_v2_anchor_incoming_call_fragment_accept_button).performClick();
        waitFor(() -> MatchAccess.callStatus(server, showId) == 1);
        assertEquals(1, MatchAccess.callStatus(server, showId));
    }
}
