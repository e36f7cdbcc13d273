package app.retry;

import app.state.RetryState;

/** A retried job: its fallback takes the state over with the next attempt count. */
public class RetryTask {
    public Fallback fallback;

    public interface Fallback {
        void retry(RetryState state, int attempt);
    }
}
