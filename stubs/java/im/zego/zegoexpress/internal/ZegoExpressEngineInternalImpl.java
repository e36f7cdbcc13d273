// Stand-in for the Zego Express SDK (a camera device and media server that can't be had here): only the members the app calls; no media.
package im.zego.zegoexpress.internal;

import android.os.Handler;

// Stand-in for the Zego Express SDK (not served here): holds the UI handler the engine posts its callbacks to.
public class ZegoExpressEngineInternalImpl {
    public static Handler mUIHandler;
}
