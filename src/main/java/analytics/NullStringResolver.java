/*
 * String resolver that ignores its name and JSON arguments and always returns null.
 */
package analytics;

public final class NullStringResolver implements StringResolver {
    public static final StringResolver instance = new NullStringResolver();

    @Override
    public final String resolve(String name, String configJson) {
        return null;
    }
}
