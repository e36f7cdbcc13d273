/*
 * Builds a container in code and adds a ChatFragment to it, with the launch extras as its
 * arguments. It records in ActivityHolder that it is the activity in front. setSelectedFragment
 * stores which fragment gets back presses first, and every touch is passed to each registered
 * listener before normal dispatch.
 */
package com.miraro.chatbot;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.utils.PrefsStore;

import app.analytics.store.ActivityHolder;
import app.chatui.BackHandledFragment;
import app.chatui.BackHandledHost;
import chatui.ChatFragment;

import java.util.ArrayList;

/**
 * The help-desk chat screen: it holds a ChatFragment, started with this screen's launch extras,
 * passes touches to the fragment's listeners and the back key to the fragment in front.
 */
public class OPActivity extends FragmentActivity implements BackHandledHost {
    public interface TouchEventListener {
        void onTouchEvent(MotionEvent motionEvent);
    }

    /**
     * Listeners see each touch but cannot consume it. Adding or removing a listener from inside
     * onTouchEvent throws ConcurrentModificationException in the loop of dispatchTouchEvent.
     */
    public final ArrayList<TouchEventListener> touchEventListeners = new ArrayList<>();
    public BackHandledFragment selectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.init(this);
        PrefsStore.init(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.galnovo.flipmatch.R.id.helpdesk_container);
        setContentView(container);
        // On recreation the fragment manager restores the existing ChatFragment, so adding another
        // here would give two.
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            // Without extras the fragment gets an empty bundle, never null arguments.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.currentActivity = this;
    }

    @Override
    public void setSelectedFragment(BackHandledFragment fragment) {
        selectedFragment = fragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchEventListener listener : touchEventListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // With no selected fragment, or one that returns false from handleBack, the default back
        // action runs.
        if (selectedFragment == null || !selectedFragment.handleBack()) {
            super.onBackPressed();
        }
    }
}
