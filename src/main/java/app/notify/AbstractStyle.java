/*
 * Base style whose apply throws unless overridden; getTypeName defaults to the runtime class name.
 */
package app.notify;

public abstract class AbstractStyle {
    public void apply(NotificationBuilderAccessor key) {
        throw new UnsupportedOperationException("apply@" + getClass().getSimpleName());
    }

    public String getTypeName() {
        return getClass().getName();
    }

}
