package pathutil;

import java.io.File;

/**
 * Cache folders under the app's external cache directory.
 */
public class PathHelper {
    /** The parts joined into one path; the folder is created when missing. */
    public static String getCacheDirectory(String... parts) {
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            path.append(part);
        }
        new File(path.toString()).mkdirs();
        return path.toString();
    }
}
