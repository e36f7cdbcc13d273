package app.state;

/** What a retried upload is for; DialogTask hands it back to the retry fallback. */
public class RetryState {
}
