package com.miraro.chatbot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;
import app.chat4.ChatSettings;
import app.chatbot.ChatLauncher;
import app.chatbot.ElvaInitTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.ServerCase;

/** FAQ: stored on the device at start-up; the chat's FAQ list button opens it, with the desk's sections, and a question of a section opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaqTest extends ServerCase {
    @After
    public void disconnect() {
        ChatMqttClient.getInstance().disconnect();
    }

    @Test
    public void faqListOpensFromTheChatAndAQuestionOpens() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.currentActivity = app;
        new ElvaInitTask("key", "support.example", "app1").run();
        waitFor(() -> ChatSettings.AppConfig.instance.faqLoaded);
        Intent intent = new Intent(app, ChatMainActivity.class).putExtra("userId", "u1").putExtra("userName", "Ann");
        Activity chat = Robolectric.buildActivity(ChatMainActivity.class, intent).setup().get();

        ActivityHolder.chatFragment.faqListButton.performClick();
        Intent opened = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("Ann", opened.getStringExtra("userName"));
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = faq.faqFragment.listView;
        assertEquals(server.helpDesk.sections.size(), list.getAdapter().getCount());

        tap(list, 0); // the first section: its questions
        assertEquals(2, list.getAdapter().getCount());
        tap(list, 1);
        Intent page = Shadows.shadowOf(faq).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1-2", page.getStringExtra("faqId"));
    }

    /** Taps a row of the list as its adapter makes it. */
    private static void tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(com.galnovo.flipmatch.R.id.garrimex_faq_list_rl).performClick();
        ShadowLooper.idleMainLooper();
    }
}
