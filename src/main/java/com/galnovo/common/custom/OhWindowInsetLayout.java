/*
 * A FrameLayout that takes the window insets itself and passes adjusted copies to each child not
 * marked as ignored, and that can keep the keyboard area as its own bottom space. The Rect path
 * hands off to the shared WindowInsetHelper. applySystemWindowInsets21 handles either platform
 * WindowInsets or an InsetsCompat, chosen by AppLogger.isApi21OrLater(). Both branches first
 * decide whether the bottom inset counts as a keyboard, then store it and tag the view, and then
 * send each child its own insets. Attaching the view or changing its configuration asks for the
 * insets again.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import windowinset.KeyboardInsetConsumer;
import windowinset.WindowInsetsHandler;

import helper.AppLogger;
import helper.PermissionGroups;
import app.common.ViewHelper;
import helper.WindowInsetHelper;

import java.util.Objects;
import java.util.WeakHashMap;

import graphics.ParentDialog;

import compat.InsetsCompat;
import compat.ViewCompat;
import compat.VipAreaClickListener;

import app.res3.ResIds;

public class OhWindowInsetLayout extends FrameLayout implements WindowInsetsHandler {
    /**
     * The constructor sets this helper. Its mDepth counter and mMinKeyboardHeight are read and
     * changed during dispatch.
     */
    public WindowInsetHelper mQMUIWindowInsetHelper;

    @Override
    public boolean applySystemWindowInsets19(Rect insets) {
        return this.mQMUIWindowInsetHelper.dispatchInsets(this, insets);
    }

    @Override
    public boolean applySystemWindowInsets21(Object insets1) {
        WindowInsetHelper windowInsetHelper = this.mQMUIWindowInsetHelper;
        Objects.requireNonNull(windowInsetHelper);
        boolean isLollipop = AppLogger.isApi21OrLater();
        boolean consumed = false;
        boolean consumeKeyboard;
        if (isLollipop) {
            WindowInsets insets = (WindowInsets) insets1;
            // mDepth counts nested passes. Only the outermost pass (depth 1) calls onApplyStart,
            // and the counter is lowered again before this branch ends.
            windowInsetHelper.mDepth++;
            if (AppLogger.isApi21OrLater()) {
                if (windowInsetHelper.mDepth == 1) {
                    windowInsetHelper.onApplyStart(this);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On Android P and later the display cutout is consumed first, so the insets
                    // passed on to children no longer include it.
                    insets = insets.consumeDisplayCutout();
                }
            }
            if (insets.hasSystemWindowInsets()) {
                // The bottom inset counts as a keyboard only when it is at least
                // mMinKeyboardHeight and shouldConsume agrees. Otherwise the keyboard space and
                // the tag are reset, so padding from a closed keyboard is cleared. For example,
                // with a bottom inset of 800 and a threshold of 300, this view keeps 800 px and
                // its children get a bottom inset of 0.
                if (insets.getSystemWindowInsetBottom() < windowInsetHelper.mMinKeyboardHeight || !windowInsetHelper.shouldConsume(this)) {
                    if (this instanceof KeyboardInsetConsumer) {
                        ((KeyboardInsetConsumer) this).setKeyboardHeight(0);
                    } else {
                        ViewHelper.setPaddingBottom(this, 0);
                    }
                    setTag(ResIds.oh_window_inset_keyboard_area_consumer, null);
                    consumeKeyboard = false;
                } else {
                    if (this instanceof KeyboardInsetConsumer) {
                        ((KeyboardInsetConsumer) this).setKeyboardHeight(insets.getSystemWindowInsetBottom());
                    } else {
                        ViewHelper.setPaddingBottom(this, insets.getSystemWindowInsetBottom());
                    }
                    setTag(ResIds.oh_window_inset_keyboard_area_consumer, WindowInsetHelper.KEYBOARD_TAG_VALUE);
                    consumeKeyboard = true;
                }
                // consumed becomes true if any child reports its insets as consumed. Every child
                // is still dispatched to, because each dispatch runs before the OR is evaluated.
                consumed = false;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (!WindowInsetHelper.shouldIgnore(child)) {
                        // When this layout takes the keyboard area, children get no bottom inset
                        Rect padding = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), consumeKeyboard ? 0 : insets.getSystemWindowInsetBottom());
                        windowInsetHelper.setChildInsets(child, padding);
                        // WindowInsets are immutable, so each child gets a new copy and every
                        // child starts from the same values.
                        WindowInsets result = child.dispatchApplyWindowInsets(insets.replaceSystemWindowInsets(padding));
                        consumed = consumed || result.isConsumed();
                    }
                }
            }
            windowInsetHelper.mDepth--;
        } else {
            InsetsCompat insetsCompat = (InsetsCompat) insets1;
            // When the source's type mask equals ParentDialog.IME, this branch does nothing and
            // consumed stays false.
            if (!insetsCompat.mSource.getTypeMask().equals(ParentDialog.IME)) {
                if (insetsCompat.getBottom() < windowInsetHelper.mMinKeyboardHeight || !windowInsetHelper.shouldConsume(this)) {
                    if (this instanceof KeyboardInsetConsumer) {
                        ((KeyboardInsetConsumer) this).setKeyboardHeight(0);
                    } else {
                        ViewHelper.setPaddingBottom(this, 0);
                    }
                    setTag(ResIds.oh_window_inset_keyboard_area_consumer, null);
                    consumeKeyboard = false;
                } else {
                    if (this instanceof KeyboardInsetConsumer) {
                        ((KeyboardInsetConsumer) this).setKeyboardHeight(insetsCompat.getBottom());
                    } else {
                        ViewHelper.setPaddingBottom(this, insetsCompat.getBottom());
                    }
                    setTag(ResIds.oh_window_inset_keyboard_area_consumer, WindowInsetHelper.KEYBOARD_TAG_VALUE);
                    consumeKeyboard = true;
                }
                consumed = false;
                for (int i = 0; i < getChildCount(); i++) {
                    View child2 = getChildAt(i);
                    if (!WindowInsetHelper.shouldIgnore(child2)) {
                        int left = insetsCompat.getLeft();
                        int right = insetsCompat.getRight();
                        // In full-screen or immersive mode, with a cutout and configuration
                        // orientation 2 (landscape), left and right are raised to at least the
                        // cutout's sides. For example, a left inset of 0 with a 90 px cutout
                        // becomes 90.
                        if ((PermissionGroups.isFullScreen() || PermissionGroups.isImmersive()) && AppLogger.hasCutout(this) && getResources().getConfiguration().orientation == 2) {
                            left = Math.max(left, AppLogger.hasCutout(this) ? AppLogger.getCutoutInsets(this).left : 0);
                            right = Math.max(right, AppLogger.hasCutout(this) ? AppLogger.getCutoutInsets(this).right : 0);
                        }
                        Rect padding2 = new Rect(left, insetsCompat.getTop(), right, consumeKeyboard ? 0 : insetsCompat.getBottom());
                        windowInsetHelper.setChildInsets(child2, padding2);
                        // The builder is chosen by SDK level: Api30Impl from 30, Api29Impl at 29,
                        // and BaseImpl below that. It copies the current insets and replaces their
                        // values with the adjusted Rect.
                        int sdkInt = Build.VERSION.SDK_INT;
                        InsetsCompat.BuilderImpl builderImpl;
                        if (sdkInt >= 30) {
                            builderImpl = new InsetsCompat.Api30Impl(insetsCompat);
                        } else if (sdkInt >= 29) {
                            builderImpl = new InsetsCompat.Api29Impl(insetsCompat);
                        } else {
                            builderImpl = new InsetsCompat.BaseImpl(insetsCompat);
                        }
                        builderImpl.setInsets(ParentDialog.of(padding2.left, padding2.top, padding2.right, padding2.bottom));
                        InsetsCompat dispatchApplyWindowInsets = ViewCompat.dispatchApplyWindowInsets(child2, builderImpl.build());
                        consumed = consumed || (dispatchApplyWindowInsets != null && dispatchApplyWindowInsets.isConsumed());
                    }
                }
            }
        }
        // Returns false when there were no system window insets, when the IME mask matched, or
        // when no child consumed its insets. A null compat result counts as not consumed.
        return consumed;
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        return super.fitSystemWindows(insets);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WeakHashMap<View, VipAreaClickListener> listenerMap = ViewCompat.sViewListenerMap;
        // Asking for insets here and on each configuration change recalculates the padding and
        // child insets for the new window or orientation.
        requestApplyInsets();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WeakHashMap<View, VipAreaClickListener> listenerMap = ViewCompat.sViewListenerMap;
        requestApplyInsets();
    }

    public OhWindowInsetLayout(Context context) {
        this(context, null);
    }

    public OhWindowInsetLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OhWindowInsetLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Both of the other constructors lead here, so the helper is always set before any insets
        // arrive.
        this.mQMUIWindowInsetHelper = new WindowInsetHelper(this, this);
    }
}
