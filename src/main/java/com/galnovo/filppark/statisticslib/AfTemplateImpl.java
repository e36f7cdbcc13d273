package com.galnovo.filppark.statisticslib;

import android.content.Context;

// The AppsFlyer side of the event tracker: holds the context that AppsFlyerLib.logEvent is given.
public class AfTemplateImpl {
    public final Context context;

    public AfTemplateImpl(Context context) {
        this.context = context;
    }
}
