package com.miraro.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;
import app.message.UploadMessage;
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
import standin.StandInServer;

/** Customer-service chat, from settings' about: the bot answers a question and its quick question from the FAQ, and the answer's FAQ opens; in the conversation a blank message is not sent and a typed one gets the agent's answer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatTest extends ServerCase {
    @After
    public void disconnect() throws Exception {
        ChatMqttClient.getInstance().disconnect();
        StartApp.endProcess();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /** From the start: settings' about opens the chat, on the desk that the main screen's start set up. */
    static ChatFragment openChat(StandInServer server) throws Exception {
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
        await(() -> ChatMqttClient.initialized && ChatMqttClient.getInstance().connected);
        return chat;
    }

    @Test
    public void botAndAgentAnswerTheDesksChat() throws Exception {
        ChatFragment chat = openChat(server);
        assertTrue(ChatMqttClient.initialized);

        // the bot answers a question from the FAQ, with a quick question and the FAQ's link
        chat.inputEdit.setText("How do I change my nickname?");
        chat.sendButton.performClick();
        LinearLayout first = row(chat, "Open Me, tap your profile and edit the nickname.");
        ViewGroup questions = first.findViewById(com.galnovo.flipmatch.R.id.garrimex_msg_left_questions);
        assertEquals("How do I block a user?", ((TextView) questions.getChildAt(0)).getText().toString());
        questions.getChildAt(0).performClick();
        LinearLayout second = row(chat, "Open the user's page, tap the menu and choose Block; Settings lists blocked users.");
        assertEquals("How do I block a user?", server.helpDesk.chat.get(1).getString("msg"));
        second.findViewById(com.galnovo.flipmatch.R.id.garrimex_msg_left_title_link).performClick();
        ShadowLooper.idleMainLooper();
        Intent faq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertTrue(faq.getStringExtra("url").endsWith("faqid=1-2"));

        // in the conversation an agent answers; a blank message is not sent
        chat.conversationView.performClick();
        chat.inputEdit.setText("   ");
        chat.sendButton.performClick();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, server.helpDesk.chat.size());

        chat.inputEdit.setText("How do I recharge coins?");
        chat.sendButton.performClick();
        String answer = "Open Me, tap Coins and choose a package to recharge.";
        await(() -> chat.chatMessages.stream().anyMatch(m -> answer.equals(m.contents)));
        assertEquals("How do I recharge coins?", server.helpDesk.chat.get(2).getString("msg"));
        assertTrue(chat.chatMessages.stream().anyMatch(m -> answer.equals(m.contents)));
    }

    /** The row of the bot's answer with this text, as the chat's list shows it. */
    private static LinearLayout row(ChatFragment chat, String answer) throws InterruptedException {
        await(() -> chat.messages.stream().anyMatch(m -> answer.equals(m.contents)));
        for (int i = 0; i < chat.messageList.getAdapter().getCount(); i++) {
            if (answer.equals(((UploadMessage) chat.messageList.getAdapter().getItem(i)).contents)) {
                return (LinearLayout) chat.messageList.getAdapter().getView(i, null, chat.messageList);
            }
        }
        throw new AssertionError("no answer " + answer);
    }
}
