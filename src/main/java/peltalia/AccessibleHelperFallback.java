package peltalia;

import java.lang.reflect.AccessibleObject;

/**
 * Used from Java 9 on, where the module system may refuse access: the member is made accessible
 * where it is allowed and left as it is where it is not.
 */
public final class AccessibleHelperFallback extends AccessibleHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        try {
            object.setAccessible(true);
        } catch (RuntimeException e) {
            // InaccessibleObjectException (Java 9+) or SecurityException: the member stays inaccessible.
        }
    }
}
