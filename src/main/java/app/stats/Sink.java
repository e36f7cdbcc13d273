/*
 * Marker interface with no methods; UploadWorker's constructor accepts one.
 */
package app.stats;

public interface Sink {
}
