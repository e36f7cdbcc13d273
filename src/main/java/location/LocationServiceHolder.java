/*
 * Hands out the remote location service of a LocationClientBase, cast to LocationManagerService on
 * each call.
 */
package location;

public final class LocationServiceHolder {

    public final LocationClientBase service;

    public LocationServiceHolder(LocationClientBase service) {
        this.service = service;
    }

    public LocationManagerService getService() {
        return (LocationManagerService) service.getRemoteService();
    }
}
