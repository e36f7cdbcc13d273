/*
 * Resumes the list's video when a result arrives, reaching the adapter through the wrapped
 * callback's holder.
 */
package app.dynamic.list;

import app.callback.ResultCallback;

public class ThumbsResultCallback extends ResultCallback {
    public final ThumbsCallback holder;

    public ThumbsResultCallback(ThumbsCallback callback) {
        this.holder = callback;
    }

    @Override
    public void onResult(Object obj) {
        holder.holder.adapter.resumeVideo();
    }
}
