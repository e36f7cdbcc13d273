package hooks;

/**
 * The hook the help desk installs when it is first used.
 */
public class HookRegistry {
    public interface Hook {
    }

    public static Hook hook;
}
