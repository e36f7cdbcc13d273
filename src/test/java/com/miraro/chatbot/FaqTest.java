package com.miraro.chatbot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.chat.mqtt.ChatMqttClient;
import app.chat4.ChatSettings;
import chatui.ChatFragment;

import com.galnovo.flipmatch.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.ServerCase;

/** FAQ: stored on the device at the start; the customer-service chat's FAQ list button (from settings' about) opens it, with the desk's sections, and a question of a section opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest extends ServerCase {
    @After
    public void disconnect() throws Exception {
        ChatMqttClient.getInstance().disconnect();
        StartApp.endProcess();
    }

    @Test
    public void faqListOpensFromTheChatAndAQuestionOpens() throws Exception {
        Intent opened = openFaqFromChat();
        assertEquals(FAQActivity.class.getName(), opened.getComponent().getClassName());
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

    @Test
    public void faqShowsOneListAfterRotation() throws Exception {
        Intent opened = openFaqFromChat();
        ActivityController<FAQActivity> controller = Robolectric.buildActivity(FAQActivity.class, opened).setup();

        controller.recreate(); // a rotation, with the saved state
        ShadowLooper.idleMainLooper();
        FAQActivity faq = controller.get();
        ViewGroup container = faq.findViewById(com.galnovo.flipmatch.R.id.helpdesk_container);
        assertEquals(1, container.getChildCount());
        assertEquals(1, faq.getSupportFragmentManager().getFragments().size());
        assertEquals(server.helpDesk.sections.size(), faq.faqFragment.listView.getAdapter().getCount());
    }

    /** Taps a row of the list as its adapter makes it. */
    private static void tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(com.galnovo.flipmatch.R.id.garrimex_faq_list_rl).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the help-desk chat, waits for the stored FAQ and taps its FAQ list button: the intent it starts. */
    private Intent openFaqFromChat() throws Exception {
        ChatFragment chat = CustomerServiceChatTest.openChat(server);
        waitFor(() -> ChatSettings.AppConfig.instance.faqLoaded);
        chat.faqListButton.performClick();
        return StartApp.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 5000);
    }
}
