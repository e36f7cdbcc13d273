package com.miraro.chatbot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.chat4.ChatSettings;
import app.chatbot.ChatLauncher;
import app.chatbot.ElvaInitTask;
import app.chatbot.FaqLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import standin.ServerCase;

/** FAQ: the help desk's FAQ is stored on the device at start-up and the FAQ screen lists its sections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaqTest extends ServerCase {
    @Test
    public void faqScreenListsTheDesksSections() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.currentActivity = app;
        new ElvaInitTask("key", "support.example", "app1").run();
        waitFor(() -> ChatSettings.AppConfig.instance.faqLoaded);

        HashMap<String, Object> extras = new HashMap<>();
        extras.put("isFromOP", false);
        new FaqLauncher("Ann", "u1", extras, false, "", null).run();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(server.helpDesk.sections.size(), faq.faqFragment.listView.getAdapter().getCount());
    }
}
