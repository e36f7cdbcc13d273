package app.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Names for new local files: the time to the millisecond plus a counter, so two in one millisecond differ. */
public class FileNameGenerator {
    private static final AtomicInteger counter = new AtomicInteger();

    public static String generateName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "_" + counter.incrementAndGet();
    }
}
