/*
 * Holds a shared ThreadUtils instance in a volatile static field, so a reassignment is visible
 * across threads.
 */
package util.errors;

import util.executor.ThreadUtils;

public final class ReferenceCacheHolder {
    public static volatile ThreadUtils CACHE = new ThreadUtils(5);
}
