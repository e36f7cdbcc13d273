/*
 * Hosts the FAQ as a single FaqFragment in a container built in code, after storing the launch
 * extras in the shared chat config and in its own flag fields. It registers itself in
 * ActivityHolder.faqActivity while alive. openFaq, refreshList and onFaqLoadFailed pass straight
 * to the fragment, and back presses go to the fragment first.
 */
package com.miraro.chatbot;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.utils.PrefsStore;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import chatui.FaqFragment;

/**
 * The FAQ: its sections, the questions of a section, each opening in the help-desk web page.
 * Launch extras: userName, userId, customData, isFromOP and the contact/conversation flags.
 */
public class FAQActivity extends FragmentActivity {
    /** Which screen the chat returns to (2: the FAQ list). */
    public static int returnWindow;

    public String customData;
    public boolean fromOp;
    public boolean showContactButton;
    public boolean hideContactButton;
    public boolean showConversation;
    public boolean directConversation;
    public FaqFragment faqFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both stores are initialised before the launch parameters are applied below.
        ActivityHolder.init(this);
        PrefsStore.init(this);
        ActivityHolder.faqActivity = this;
        // With no extras an empty bundle is used, so every getter below returns its default, such
        // as showType 2 and an empty customData.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ChatSettings.AppConfig.instance.applyLaunchParams(extras, extras.getInt("showType", 2));
        customData = extras.getString("customData", "");
        fromOp = extras.getBoolean("isFromOP");
        showContactButton = extras.getBoolean("showContactButtonFlag");
        hideContactButton = extras.getBoolean("hideContactButtonFlag");
        showConversation = extras.getBoolean("showConversationFlag");
        directConversation = extras.getBoolean("directConversation");
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager find the restored FaqFragment in this container
        // after recreation.
        container.setId(com.galnovo.flipmatch.R.id.helpdesk_container);
        setContentView(container);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up here instead of being added a second time.
        if (savedInstanceState != null) {
            faqFragment = (FaqFragment) getSupportFragmentManager().findFragmentById(container.getId());
        }
        if (faqFragment == null) {
            faqFragment = new FaqFragment();
            // commitNow attaches the fragment before onCreate returns, so openFaq and the other
            // forwarders can reach it straight away.
            getSupportFragmentManager().beginTransaction().add(container.getId(), faqFragment).commitNow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.currentActivity = this;
    }

    /** Shows the questions of a section. */
    public void openFaq(String sectionId) {
        faqFragment.showSection(sectionId);
    }

    /** The FAQ was loaded again: shows it from the top. */
    public void refreshList() {
        faqFragment.showSections();
    }

    public void onFaqLoadFailed() {
        // Posted to the UI thread, so this method may be called from any thread; openFaq and
        // refreshList call the fragment on the caller's thread.
        runOnUiThread(faqFragment::showLoadFailed);
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the fragment reports false from back.
        if (!faqFragment.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer FAQ screen's registration survives this
        // one's later destroy.
        if (ActivityHolder.faqActivity == this) {
            ActivityHolder.faqActivity = null;
        }
        super.onDestroy();
    }
}
