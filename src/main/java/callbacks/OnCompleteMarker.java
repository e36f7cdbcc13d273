package callbacks;

/** Marker type: a null of it only picks a TaskRunner constructor (and so its kind). */
public final class OnCompleteMarker {
    private OnCompleteMarker() {
    }
}
