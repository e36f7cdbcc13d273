/*
 * Parcelable value holding an orientation request, a client list and a tag, written as safe-parcel
 * fields 1 to 3. DeviceOrientationRequestInternalCreator reads those same ids back and falls back
 * to the static defaults here when a field is missing. Equality compares all three fields, while
 * the hash uses only the request.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;
import app.service.ipc.IntStringPair;
import app.service.ipc.ObjectUtils;
import app.util3.StringAppender;

import java.util.Collections;
import java.util.List;

import locationapi.OrientationRequest;

public final class DeviceOrientationRequestInternal extends AbstractSafeParcelable {

    /**
     * These are shared defaults for decoding. emptyClients is immutable, so the list of a decoded
     * object whose clients field was absent cannot be modified.
     */
    public static final List<IntStringPair> emptyClients = Collections.emptyList();
    public static final OrientationRequest defaultRequest = new OrientationRequest();
    public static final Parcelable.Creator<DeviceOrientationRequestInternal> CREATOR = new DeviceOrientationRequestInternalCreator();

    public final OrientationRequest deviceOrientationRequest;
    public final List<IntStringPair> clients;
    public final String tag;

    public DeviceOrientationRequestInternal(OrientationRequest request, List<IntStringPair> clients, String tag) {
        this.deviceOrientationRequest = request;
        this.clients = clients;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DeviceOrientationRequestInternal)) {
            return false;
        }
        DeviceOrientationRequestInternal request = (DeviceOrientationRequestInternal) object;
        return ObjectUtils.equal(deviceOrientationRequest, request.deviceOrientationRequest)
                && ObjectUtils.equal(clients, request.clients)
                && ObjectUtils.equal(tag, request.tag);
    }

    @Override
    public int hashCode() {
        // Clients and tag are left out of the hash, so objects that differ only in those two
        // fields hash alike.
        return deviceOrientationRequest.hashCode();
    }

    @Override
    public String toString() {
        String request = String.valueOf(deviceOrientationRequest);
        String clients = String.valueOf(this.clients);
        String tag = this.tag;
        int cap = androidx.appcompat.widget.for__2.do__5(request.length(), 77, clients.length(), String.valueOf(tag).length());
        // The computed size only presizes the builder, and the text itself comes from the appends
        // that follow.
        StringBuilder builder = new StringBuilder(cap);
        StringAppender.appendAll(
                builder,
                "DeviceOrientationRequestInternal{deviceOrientationRequest=", request, ", clients=", clients);
        return androidx.fragment.app.do__2.do__5(builder, ", tag='", tag, "'}");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // objectStart has to be kept and passed to updateHeaderSize after the last field. Field
        // ids 1, 2 and 3 are the ones the creator switches on.
        int objectStart = ParcelWriter.beginSection(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, deviceOrientationRequest, flags, false);
        ParcelWriter.writeParcelableList(dest, 2, clients, false);
        ParcelWriter.writeString(dest, 3, tag, false);
        ParcelWriter.updateHeaderSize(dest, objectStart);
    }
}
