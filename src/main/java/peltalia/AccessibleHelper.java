package peltalia;

import app.util.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflected members accessible.
 * <p>
 * It's the common abstract class.
 *
 * The correct concrete class is chosen according to the Java major version
 * in {@link #instance}.
 *
 * Available methods :
 * <ul>
 * <li>{@link #makeAccessible(AccessibleObject)}</li>
 * </ul>
 */
public abstract class AccessibleHelper {

    /**
     * Concrete helper instance.
     * According to the Java major version.
     */
    public static final AccessibleHelper instance =
            (JavaVersion.JAVA_MAJOR_VERSION < 9) ? new AccessibleHelperImpl() : new AccessibleHelperFallback();

    /**
     * Mark the specified {@code object} as accessible, overriding the default
     * accessibility checks during reflection at runtime.
     *
     * @param object not null
     */
    public abstract void makeAccessible(AccessibleObject object);

}
