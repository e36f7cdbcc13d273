/*
 * Handles messages for a ConnectionManager, always under the lock on its connections map. What 0
 * drops an idle connection entry, unbinding it first if it is bound. What 1 reports a disconnect
 * for a connection still in bind state 3. The key is a ServiceRegistry.ComponentKey in obj.
 */
package app.service.ipc;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;

import java.util.Objects;

public final class ConnectionHandler implements Handler.Callback {
  public final ConnectionManager owner;

  public ConnectionHandler(ConnectionManager owner, ExceptionFactory ext) {
    this.owner = owner;
  }

  @Override
  public final boolean handleMessage(Message message) {
    switch (message.what) {
      case 0 -> {
        synchronized (owner.connections) {
          ServiceRegistry.ComponentKey key = (ServiceRegistry.ComponentKey) message.obj;
          ConnectionState state = owner.connections.get(key);
          // Only entries with no remaining clients are torn down; a connection that gained a
          // client again before this message ran is left alone.
          if (state != null && state.clients.isEmpty()) {
            if (state.bound) {
              // Cancels any pending what-1 disconnect message for this key before unbinding, so it
              // cannot fire later for this state.
              state.manager.handler.removeMessages(1, state.key);
              ConnectionManager manager = state.manager;
              manager.tracker.unbindService(manager.context, state);
              state.bound = false;
              // Bind state becomes 2 after unbinding; case 1 acts only on state 3.
              state.bindState = 2;
            }
            owner.connections.remove(key);
          }
          return true;
        }
      }
      case 1 -> {
        synchronized (owner.connections) {
          ServiceRegistry.ComponentKey key = (ServiceRegistry.ComponentKey) message.obj;
          ConnectionState state = owner.connections.get(key);
          if (state != null && state.bindState == 3) {
            String.valueOf(key);
            new Exception();
            ComponentName componentName = state.componentName;
            if (componentName == null) {
              Objects.requireNonNull(key);
              componentName = null;
            }
            // Falls back to a placeholder ComponentName built from the key's package name, with
            // the class name "unknown".
            if (componentName == null) {
              String packageName = key.packageName;
              Objects.requireNonNull(packageName, "null reference");
              componentName = new ComponentName(packageName, "unknown");
            }
            state.onServiceDisconnected(componentName);
          }
          return true;
        }
      }
    }
    // Returning false for other codes lets the Handler's own handleMessage process them.
    return false;
  }
}
