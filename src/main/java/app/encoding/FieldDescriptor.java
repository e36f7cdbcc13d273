/*
 * Identifies an encoded field by a name plus a map of properties keyed by class. Two descriptors
 * are equal only when both the name and the property map are equal, and hashCode combines the same
 * two parts. of() builds a descriptor with no properties.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public static FieldDescriptor of(String name) {
        // Collections.emptyMap() is immutable, so such descriptors carry no properties and cannot
        // gain any.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) obj;
        if (this.name.equals(other.name) && this.properties.equals(other.properties)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Property hash plus 31 times the name hash, consistent with equals.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder builder = android.support.v4.media.TextBuilder.begin("FieldDescriptor{name=");
        builder.append(this.name);
        builder.append(", properties=");
        // Prints only the property values, not their class keys.
        builder.append(this.properties.values());
        builder.append("}");
        return builder.toString();
    }

    public FieldDescriptor(String str, Map<Class<?>, Object> map) {
        this.name = str;
        this.properties = map;
    }
}
