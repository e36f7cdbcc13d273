/*
 * Callback receiving an event's origin, name and parameter bundle.
 */
package analytics;

import android.os.Bundle;

public interface EventListener {
    void onEventReceived(String origin, String name, Bundle params);
}
