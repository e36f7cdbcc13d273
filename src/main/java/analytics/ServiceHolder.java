/*
 * Keeps one ServiceClient in a final field fixed at construction; a null client is accepted.
 */
package analytics;

public final class ServiceHolder {
    public final ServiceClient service;

    public ServiceHolder(ServiceClient c) {
        this.service = c;
    }

}
