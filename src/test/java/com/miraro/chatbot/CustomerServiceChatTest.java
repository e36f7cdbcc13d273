package com.miraro.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;


import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;
import app.chat4.ChatSettings;
import app.message.UploadMessage;
import chatui.ChatFragment;
import app.chatbot.ChatLauncher;
import app.chatbot.ElvaInitTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.ServerCase;

/** Customer-service chat: a blank message is not sent; a typed one reaches the help desk, whose answer shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        Context context = RuntimeEnvironment.getApplication();
        ChatLauncher.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new ElvaInitTask("key", "support.example", "app1").run();
        await(() -> "127.0.0.1".equals(ChatMqttClient.host));

        Intent intent = new Intent(context, ChatMainActivity.class).putExtra("userId", "u1").putExtra("userName", "Ann");
        Robolectric.buildActivity(ChatMainActivity.class, intent).setup();
        ChatFragment chat = ActivityHolder.chatFragment;
        ChatMqttClient.getInstance().connect(false);
        await(() -> ChatMqttClient.initialized);
        assertTrue(ChatMqttClient.initialized);

        chat.onConversationShowClick(null);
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
