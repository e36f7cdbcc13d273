package app.messenger.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import common.BaseProxy;
import ipc.ParcelUtils;

import java.util.List;

/**
 * Client-side proxy that packs each IpcInterface call into a Parcel. The order of fields and the
 * transaction code in each method form the contract with the receiving side, so changing either
 * breaks decoding there.
 */
public final class MessengerProxy extends BaseProxy implements IpcInterface {
    public MessengerProxy(IBinder binder) {
        super(binder, "com.android.vending.billing.IInAppBillingService", 6);
    }

    @Override
    public final int getCode(int flags, String service, String data) throws RemoteException {
        // Every method except getCode and sendWithExtras writes a fixed leading int here instead
        // of flags; the receiver reads this int before the strings.
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(flags);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        // transact returns the reply parcel. The result has to be read before recycle, because the
        // parcel can be reused once it is recycled.
        Parcel transact = transact(1, obtainParcel);
        int code = transact.readInt();
        transact.recycle();
        return code;
    }

    @Override
    public final Bundle getDetails(int flags, String service, String data, String id) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(3);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        obtainParcel.writeString(id);
        Parcel transact = transact(4, obtainParcel);
        // The reply Bundle is decoded with Bundle.CREATOR. The parcel is recycled only after
        // decoding finishes.
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final Bundle getSubscriptions(int flags, String service, List<String> tags, String data, String id, String action) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(5);
        obtainParcel.writeString(service);
        obtainParcel.writeStringList(tags);
        obtainParcel.writeString(data);
        // The last two slots hold the literal "subs" and a null string, so id and action are not
        // written.
        obtainParcel.writeString("subs");
        obtainParcel.writeString(null);
        Parcel transact = transact(7, obtainParcel);
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final int getStatus(int flags, String service, String data) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(3);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        Parcel transact = transact(5, obtainParcel);
        int status = transact.readInt();
        transact.recycle();
        return status;
    }

    @Override
    public final Bundle sendCallback(int flags, String service, String data, String id, Bundle extras) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(9);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        obtainParcel.writeString(id);
        int present = ParcelUtils.PRESENT_MARKER;
        // The 1 marks a non-null Parcelable ahead of its contents, as the receiver expects. extras
        // must be non-null, or writeToParcel throws NullPointerException.
        obtainParcel.writeInt(1);
        extras.writeToParcel(obtainParcel, 0);
        Parcel transact = transact(11, obtainParcel);
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final Bundle sendQuery(int flags, String service, String data, Bundle extras) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(9);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        int present = ParcelUtils.PRESENT_MARKER;
        obtainParcel.writeInt(1);
        extras.writeToParcel(obtainParcel, 0);
        Parcel transact = transact(12, obtainParcel);
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final Bundle sendRequest(int flags, String service, String data, Bundle extras) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(9);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        int present = ParcelUtils.PRESENT_MARKER;
        obtainParcel.writeInt(1);
        extras.writeToParcel(obtainParcel, 0);
        Parcel transact = transact(902, obtainParcel);
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final Bundle sendRequestWithData(int flags, String service, String data, Bundle extras, Bundle options) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(10);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        int present = ParcelUtils.PRESENT_MARKER;
        obtainParcel.writeInt(1);
        extras.writeToParcel(obtainParcel, 0);
        // The second Bundle gets its own presence marker. options must be non-null as well.
        obtainParcel.writeInt(1);
        options.writeToParcel(obtainParcel, 0);
        Parcel transact = transact(901, obtainParcel);
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final Bundle sendSimple(int flags, String service, String data, Bundle extras) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(3);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        int present = ParcelUtils.PRESENT_MARKER;
        obtainParcel.writeInt(1);
        extras.writeToParcel(obtainParcel, 0);
        Parcel transact = transact(2, obtainParcel);
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final Bundle sendWithExtras(int flags, String service, String data, String extras, String id, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(flags);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        obtainParcel.writeString(extras);
        // A null string fills the slot after extras, so id is not written.
        obtainParcel.writeString(null);
        int present = ParcelUtils.PRESENT_MARKER;
        obtainParcel.writeInt(1);
        bundle.writeToParcel(obtainParcel, 0);
        Parcel transact = transact(8, obtainParcel);
        Bundle bundle2 = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle2;
    }

    @Override
    public final Bundle sendWithHeaders(int flags, String service, String data, String prefix, String headers) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(3);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        obtainParcel.writeString(prefix);
        // headers is not written; a null string fills its slot instead.
        obtainParcel.writeString(null);
        Parcel transact = transact(3, obtainParcel);
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final Bundle sendWithTarget(int flags, String service, String data, String id, Bundle extras) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(6);
        obtainParcel.writeString(service);
        obtainParcel.writeString(data);
        obtainParcel.writeString(id);
        int present = ParcelUtils.PRESENT_MARKER;
        obtainParcel.writeInt(1);
        extras.writeToParcel(obtainParcel, 0);
        Parcel transact = transact(9, obtainParcel);
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }
}
