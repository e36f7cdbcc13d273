package fileutil;

/**
 * Joins two parts of a path or address with exactly one slash between them.
 */
public class FileNameUtils {
    public static String join(String first, String second) {
        if (first == null || first.isEmpty()) return second;
        if (second == null || second.isEmpty()) return first;
        boolean a = first.endsWith("/"), b = second.startsWith("/");
        if (a && b) return first + second.substring(1);
        return a || b ? first + second : first + "/" + second;
    }

    public static String buildPath(String dir, String name) {
        return join(dir, name);
    }
}
