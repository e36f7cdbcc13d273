/*
 * The check happens in the constructor: a null tag fails checkNotNull, and a tag over 23
 * characters throws IllegalArgumentException, so 23 characters pass and 24 fail. The instance
 * keeps nothing.
 */
package app.service.ipc;

import androidx.annotation.RecentlyNonNull;

public final class LogTagValidator {

    private static final int MAX_TAG_LENGTH = 23;

    public LogTagValidator(@RecentlyNonNull String tag) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(tag, "log tag cannot be null");
        boolean isValid = tag.length() <= MAX_TAG_LENGTH;
        Object[] objArr = new Object[2];
        objArr[0] = tag;
        objArr[1] = 23;
        if (!isValid) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", objArr));
        }
    }

}
