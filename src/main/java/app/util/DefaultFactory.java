/*
 * Factory whose get builds a new DefaultValue on every call.
 */
package app.util;

public class DefaultFactory implements Factory<Object> {

    public DefaultFactory(Environment2 environment) {
    }

    @Override
    public Object get() {
        return new DefaultValue<>();
    }
}
