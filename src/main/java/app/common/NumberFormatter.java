/*
 * Formats money amounts, counts, durations and joined text, and builds names for uploaded files.
 * All methods are static and share no state. Most public methods only forward to one of format,
 * formatCount, formatDuration, concat or key, so changing one of those changes all the methods
 * that forward to it.
 */
package app.common;

import java.util.Locale;
import java.util.UUID;

/** Number, price, duration and text formatting, and upload key names. */
public class NumberFormatter {

    /** A %-template is filled with the values; any other text has them appended. */
    public static String format(String template, Object... values) {
        // A null template counts as empty, so format(null, 5) gives "5".
        if (template == null) template = "";
        // Locale.US keeps the decimal point a dot whatever the device language is.
        if (template.contains("%")) return String.format(Locale.US, template, values);
        // Without a %, the values are appended, so format("ID:", 42) gives "ID:42". Null values
        // are dropped by concat.
        return concat(template, concat(values));
    }

    /** A money amount with two decimals ("4.9" gives "4.90"); text that is no number comes back as given. */
    public static String format(String amount) {
        try {
            // "12" gives "12.00".
            return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            // parseDouble throws a NullPointerException on null, so null comes back as "". Any
            // other text that is not a number comes back unchanged.
            return amount == null ? "" : amount;
        }
    }

    public static String formatCoinMoney(String amount) {
        return format(amount);
    }

    public static String formatPrice(String amount) {
        return format(amount);
    }

    public static String formatPrice(String prefix, Object amount) {
        return format(prefix, amount);
    }

    public static String formatId(String template, Object id) {
        return format(template, id);
    }

    /** 950 stays "950", 1234 gives "1.2k", 2500000 gives "2.5M". */
    public static String formatCount(long n) {
        // Negative numbers also take this branch and keep their full digits.
        if (n < 1000) return String.valueOf(n);
        // 1234 / 1000.0 = 1.234, which trim cuts to "1.2". 999999 gives 999.9999, which becomes
        // "999.9k", never "1000k".
        if (n < 1000000) return trim(n / 1000.0) + "k";
        // 1000000 gives 1.0, and trim drops the ".0", so the result is "1M".
        return trim(n / 1000000.0) + "M";
    }

    public static String abbreviate(long n) {
        return formatCount(n);
    }

    private static String trim(double v) {
        // This rounds down, so 1.99 gives "1.9", not "2.0". A result such as "2.0" then loses its
        // ".0" and becomes "2".
        String s = String.format(Locale.US, "%.1f", Math.floor(v * 10) / 10);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Milliseconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String formatDuration(long millis) {
        // Partial seconds are cut off, so 59999 gives "00:59". Negative input is held at 0 and
        // gives "00:00".
        long s = Math.max(0, millis / 1000);
        // 3661000 ms is 3661 s, which gives "01:01:01".
        if (s >= 3600) return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    public static String formatSeconds(long millis) {
        return formatDuration(millis);
    }

    public static String formatNumber(long millis) {
        return formatDuration(millis);
    }

    public static boolean isDigit(String s) {
        // This is true only for a string of exactly one character.
        return s != null && s.length() == 1 && Character.isDigit(s.charAt(0));
    }

    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) return false;
        // Signs and decimal points fail the check, so "-1" and "1.5" give false.
        for (int i = 0; i < s.length(); i++) if (!Character.isDigit(s.charAt(i))) return false;
        return true;
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // Null parts are skipped here, unlike StringUtil.concat, which writes "null".
        for (Object p : parts) if (p != null) sb.append(p);
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String joinTexts(Object... parts) {
        return concat(parts);
    }

    /** Upload object names: 1 image, 2 video, 3 video cover. */
    public static String keyForStatus1() {
        return key(".jpg");
    }

    public static String keyForStatus2() {
        return key(".mp4");
    }

    public static String keyForStatus3() {
        return key(".jpg");
    }

    public static String keyForType1() {
        return key(".mp4");
    }

    public static String keyForType2() {
        return key(".jpg");
    }

    public static String keyForType3() {
        return key(".jpg");
    }

    private static String key(String ext) {
        // The name is "android_", then the current epoch milliseconds, then "_", then the first 12
        // hex characters of a random UUID with its dashes removed, then the extension.
        return "android_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ext;
    }
}
