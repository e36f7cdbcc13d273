package analytics;

import android.os.Bundle;

/**
 * Listener for events with their origin, name, parameters and timestamp.
 */
public interface TimestampedEventListener {
  /**
   * Receives one event; params holds its parameters as a Bundle.
   */
  public void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
