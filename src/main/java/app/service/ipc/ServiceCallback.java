package app.service.ipc;

import android.os.IInterface;

/**
 * The binder callback that GmsServiceBroker.getService answers on.
 */
public interface ServiceCallback extends IInterface {
}
