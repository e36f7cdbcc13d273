/*
 * Final LocationListenerStub subclass with no members, stored as values in LocationClientRegistry.
 */
package location;

import locationapi.LocationListenerStub;

public final class LocationListener extends LocationListenerStub {
}
