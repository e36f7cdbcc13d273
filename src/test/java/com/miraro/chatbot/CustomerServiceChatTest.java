package com.miraro.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;


import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;
import app.guide.MainMeViewHolderTest;
import app.res2.IdRes;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.activity.SettingActivity;
import dialog.ContactUsDialogFragment;
import chatui.ChatFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.ServerCase;

/** Customer-service chat, from settings' about: a blank message is not sent; a typed one reaches the help desk, whose answer shows. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatTest extends ServerCase {
    @After
    public void disconnect() {
        ChatMqttClient.getInstance().disconnect();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedMessageGetsTheAgentsAnswer() throws Exception {
        StartApp.storeLogin(server);
        SettingActivity settings = (SettingActivity) MainMeViewHolderTest.openRow((MainActivity) StartApp.launch(false), 6);
        // the main screen's start set up the help desk, whose answer names the MQTT host
        await(() -> "127.0.0.1".equals(ChatMqttClient.host));

        settings.findViewById(IdRes.btn_about_us).performClick();
        ShadowLooper.idleMainLooper();
        ((ContactUsDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ContactUsDialogFragment")).contactButton.performClick();
        Intent intent = StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 10000);
        Robolectric.buildActivity(ChatMainActivity.class, intent).setup();
        ChatFragment chat = ActivityHolder.chatFragment;
        ChatMqttClient.getInstance().connect(false);
        await(() -> ChatMqttClient.initialized);
        assertTrue(ChatMqttClient.initialized);

        chat.conversationView.performClick();
        chat.inputEdit.setText("   ");
        chat.sendButton.performClick();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.helpDesk.chat.size());

        chat.inputEdit.setText("How do I recharge coins?");
        chat.sendButton.performClick();
        String answer = "Open Me, tap Coins and choose a package to recharge.";
        await(() -> chat.chatMessages.stream().anyMatch(m -> answer.equals(m.contents)));
        assertEquals("How do I recharge coins?", server.helpDesk.chat.get(0).getString("msg"));
        assertTrue(chat.chatMessages.stream().anyMatch(m -> answer.equals(m.contents)));
    }
}
