package analytics;

import android.os.Bundle;

/**
 * Unlike TimestampedEventListener, this callback receives no event timestamp.
 */
public interface EventListener {
    void onEventReceived(String str, String str2, Bundle bundle);
}
