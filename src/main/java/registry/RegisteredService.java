package registry;

/** A service that registers itself with ServiceRegistry. */
public interface RegisteredService {
}
