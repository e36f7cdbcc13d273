// Stand-in for CameraX (the camera device layer): a use case's options.
package androidx.camera.core.impl;

import java.util.Set;

public interface Config {
    enum OptionPriority {
        ALWAYS_OVERRIDE,
        REQUIRED,
        OPTIONAL
    }

    /** One option: its id and value type. */
    final class Option<T> {
        private final String id;
        private final Class<?> valueClass;

        private Option(String id, Class<?> valueClass) {
            this.id = id;
            this.valueClass = valueClass;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id, valueClass);
        }

        public String getId() {
            return id;
        }

        public Class<?> getValueClass() {
            return valueClass;
        }
    }

    boolean containsOption(Option<?> id);

    <T> T retrieveOption(Option<T> id);

    Set<Option<?>> listOptions();
}
