package registry;

import java.util.HashMap;
import java.util.Map;

/** Services by type: each registers its instance, and lookup finds it (null when none is registered). */
public final class ServiceRegistry {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static synchronized <T> T lookup(Class<T> type) {
        return type.cast(services.get(type));
    }
}
