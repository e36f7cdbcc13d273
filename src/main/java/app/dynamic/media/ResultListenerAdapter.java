/*
 * Result listener for a CommentInputDialog whose callbacks only check that the held dialog is
 * non-null, throwing NullPointerException if it is null, and otherwise ignore the metrics and
 * score passed in.
 */
package app.dynamic.media;

import app.callback.ResultListener;

import java.util.Objects;

public class ResultListenerAdapter implements ResultListener {
    public final CommentInputDialog host;

    @Override
    public void onFailed() {
        Objects.requireNonNull(this.host);
    }

    @Override
    public void onResult(String overallMetrics, int comprehensiveScore) {
        Objects.requireNonNull(this.host);
    }

    public ResultListenerAdapter(CommentInputDialog host) {
        this.host = host;
    }
}
