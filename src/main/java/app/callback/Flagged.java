package app.callback;

/** The type under which ImMessageHandler2 hands out its IM handler (callers cast it to ImMessageHandler). */
public interface Flagged {
}
