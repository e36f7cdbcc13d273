/*
 * Checks that ChatLauncher.openWebView, given a help-desk FAQ address and a current activity,
 * starts an intent from which WebViewActivity loads exactly that address.
 */
package com.miraro.chatbot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import app.chat4.ChatSettings;
import app.chatbot.ChatLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Web pages: a help-desk link opens the web page screen, which loads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest {
    @Test
    public void helpDeskLinkOpensAndLoads() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.currentActivity = app;
        ChatSettings.AppConfig.instance.isInitDone = true;
        String url = "http://127.0.0.1:18080/elva/mFAQ/show?faqid=7";
        ChatLauncher.openWebView(url, null, "7", "", 0, 1);
        // Runs the work posted to the main looper, so the started intent is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // Robolectric's shadow web view records the last address passed to loadUrl, so this
        // compares the page loaded with the one asked for.
        assertEquals(url, Shadows.shadowOf(page.webView).getLastLoadedUrl());
    }
}
