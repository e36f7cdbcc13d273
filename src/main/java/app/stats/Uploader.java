/*
 * Marker interface with no methods; EventUploader implements it.
 */
package app.stats;

public interface Uploader {
}
