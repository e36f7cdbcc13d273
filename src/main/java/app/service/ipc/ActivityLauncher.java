/*
 * Holds an intent and a target and, when execute runs, starts the intent for a result from that
 * target.
 */
package app.service.ipc;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

/**
 * Mode 0 holds an Activity in context and mode 1 a LifecycleFragment. execute casts by mode, so
 * the two must match.
 */
public final class ActivityLauncher extends ActivityAction {
    /**
     * Either an Activity or a LifecycleFragment, chosen by the constructor.
     */
    public final Object context;
    public final Intent intent;
    public final int mode;
    public final int requestCode;

    /**
     * The fragment form always uses request code 2; only the Activity form lets the caller choose
     * the code.
     */
    public ActivityLauncher(Intent intent, LifecycleFragment topLevelParams) {
        this.mode = 1;
        this.intent = intent;
        this.context = topLevelParams;
        this.requestCode = 2;
    }

    public ActivityLauncher(Intent intent, Activity activity, int i) {
        this.mode = 0;
        this.intent = intent;
        this.context = activity;
        this.requestCode = i;
    }

    @Override
    public final void execute() {
        // Any mode other than 0 takes the fragment branch. A null intent in either branch makes
        // execute return without starting anything.
        switch (this.mode) {
            case 0:
                if (this.intent != null) {
                    ((Activity) this.context).startActivityForResult(this.intent, this.requestCode);
                    return;
                }
                return;
            default:
                if (this.intent != null) {
                    ((LifecycleFragment) this.context).startActivityForResult(this.intent, this.requestCode);
                    return;
                }
                return;
        }
    }
}
