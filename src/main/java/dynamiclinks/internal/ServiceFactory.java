/*
 * Component factory that builds a PendingDynamicLinkApi from the container's FirebaseApp and
 * ApiClient. FACTORY is one shared instance, and each create call builds a new API object.
 */
package dynamiclinks.internal;

import com.google.firebase.FirebaseApp;

import app.api.ApiClient;
import app.components.ComponentContainer;
import app.components.ComponentFactory;

public final class ServiceFactory implements ComponentFactory {

    public static final ComponentFactory FACTORY = new ServiceFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {

        return new PendingDynamicLinkApi(
                componentContainer.get(FirebaseApp.class),
                componentContainer.get(ApiClient.class));

    }

}
