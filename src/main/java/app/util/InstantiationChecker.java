/*
 * Rejects classes that cannot be instantiated and declares the newInstance hook that subclasses
 * implement.
 */
package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public abstract class InstantiationChecker {

    public static void checkInstantiable(Class<?> clazz) {
        int modifiers = clazz.getModifiers();
        // Tested before abstract because interfaces also carry the abstract modifier, so they get
        // the interface message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + clazz.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + clazz.getName());
        }
    }

    public abstract <T> T newInstance(Class<T> clazz) throws IllegalAccessException, InvocationTargetException;

}
