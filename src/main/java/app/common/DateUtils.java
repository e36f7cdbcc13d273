package app.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats of stored day stamps. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The day format, in the given locale, used to store and read back a day. */
    public static SimpleDateFormat getDateFormat(Locale locale) {
        return new SimpleDateFormat("yyyy-MM-dd", locale);
    }
}
