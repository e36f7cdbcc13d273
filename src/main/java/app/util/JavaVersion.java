/*
 * Computes the runtime's major Java version once, when the class loads, from the java.version
 * property.
 */
package app.util;

public final class JavaVersion {

    public static final int JAVA_MAJOR_VERSION = parseMajorVersion();

    private static int parseMajorVersion() {
        int version = -1;
        String s = System.getProperty("java.version");
        try {
            // Splits on dots and underscores: 1.8.0_292 gives 1 then 8, so a 1.x string yields x,
            // and 17.0.2 gives 17.
            String[] sss = s.split("[._]");
            version = Integer.parseInt(sss[0]);
            if (version == 1 && sss.length > 1) {
                version = Integer.parseInt(sss[1]);
            }
        } catch (NumberFormatException e) {
            version = -1;
        }
        if (version == -1) {
            try {
                // Fall back to the leading digits of the version string
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (!Character.isDigit(c)) {
                        break;
                    }
                    sb.append(c);
                }
                // For 21-ea the split parse fails but the leading digits give 21; with no leading
                // digits, parsing the empty string throws and the default of 6 applies.
                version = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
            }
        }
        if (version == -1) {
            version = 6;
        }
        return version;
    }
}
