/*
 * Handler bound to the given looper, optionally with a callback, adding nothing to the base
 * Handler.
 */
package util.handler;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {


    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

}
