/*
 * A Timer subclass whose static instance field holds one shared timer and is null until assigned.
 */
package timer;

import java.util.Timer;

public class SharedTimer extends Timer {

    public static SharedTimer instance;
}
