// Stand-in for CameraX (the camera device layer): options that can be set; a higher priority
// value is not replaced by a lower one.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MutableOptionsBundle implements Config {
    private final Map<Option<?>, Object> values = new HashMap<>();
    private final Map<Option<?>, OptionPriority> priorities = new HashMap<>();

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    /** A copy of the given options. */
    public static MutableOptionsBundle from(Config config) {
        MutableOptionsBundle bundle = new MutableOptionsBundle();
        if (config != null) {
            for (Option<?> option : config.listOptions()) {
                bundle.values.put(option, config.retrieveOption(option));
                // Each copied option gets OPTIONAL in this stub, unlike CameraX, whose copy keeps
                // the priority that each option had in the source.
                bundle.priorities.put(option, OptionPriority.OPTIONAL);
            }
        }
        return bundle;
    }

    public <T> void insertOption(Option<T> option, OptionPriority priority, T value) {
        OptionPriority old = priorities.get(option);
        if (old != null && old.ordinal() < priority.ordinal()) {
            return;
        }
        values.put(option, value);
        priorities.put(option, priority);
    }

    public <T> void insertOption(Option<T> option, T value) {
        insertOption(option, OptionPriority.OPTIONAL, value);
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return values.containsKey(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T retrieveOption(Option<T> id) {
        return (T) values.get(id);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return new LinkedHashSet<>(values.keySet());
    }
}
