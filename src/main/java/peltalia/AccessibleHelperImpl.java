package peltalia;

import java.lang.reflect.AccessibleObject;

/**
 * Used before Java 9.
 * Uses {@link AccessibleObject#setAccessible(boolean)} directly.
 */
public final class AccessibleHelperImpl extends AccessibleHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        // Chosen by AccessibleHelper.instance only when the Java major version is below 9.
        object.setAccessible(true);
    }

}
