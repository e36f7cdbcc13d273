/*
 * Binder interface with no methods, for the callback object handed to resolveLink.
 */
package dynamiclinks.internal;

import android.os.IInterface;

public interface DynamicLinksCallbacks extends IInterface {}
