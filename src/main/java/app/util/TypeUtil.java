/*
 * Each method passes its argument straight to the matching $Gson$Types method and returns the
 * answer unchanged; typesEqual maps to $Gson$Types.equals.
 */
package app.util;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

// Type helpers of TypeToken, answered by the served Gson's type utilities.
public final class TypeUtil {
    private TypeUtil() {
    }

    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean typesEqual(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
