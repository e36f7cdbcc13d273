package com.galnovo.filppark.statisticslib;

import android.content.Context;

/**
 * The statistics library's AppsFlyer template: the context EventTracker logs AppsFlyer events with.
 */
public class AfTemplateImpl {
    public final Context context;

    public AfTemplateImpl(Context context) {
        this.context = context;
    }
}
