/*
 * Base for callback binders, constructed with the callbacks interface descriptor that identifies
 * them across the binder.
 */
package dynamiclinks.internal;

import ipc.InterfaceStub;

public abstract class DynamicLinksCallbacksStub extends InterfaceStub implements DynamicLinksCallbacks {

    public DynamicLinksCallbacksStub() {
        super("com.google.firebase.dynamiclinks.internal.IDynamicLinksCallbacks");
    }

}
