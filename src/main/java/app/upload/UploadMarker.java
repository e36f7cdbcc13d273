/*
 * Declares an empty marker interface with no methods.
 */
package app.upload;

public interface UploadMarker {
}
