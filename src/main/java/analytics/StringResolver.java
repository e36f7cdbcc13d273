package analytics;

/**
 * Looks a name up in a configuration (JSON text).
 */
public interface StringResolver {
    String resolve(String name, String configJson);
}
