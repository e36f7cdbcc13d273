/*
 * Final concrete subclass of DeviceOrientationListenerStub that adds no members of its own.
 */
package location;

import locationapi.DeviceOrientationListenerStub;

public final class DeviceOrientationListener extends DeviceOrientationListenerStub {
}
