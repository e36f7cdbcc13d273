package common;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Client side of a binder interface: each call writes the interface token, transacts with the
// remote object and reads back any exception that the service reported.
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    // Which interface this proxy speaks for (given by each subclass).
    public final int kind;

    public BaseProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public Parcel obtainData() {
        return obtainParcel();
    }

    public Parcel obtainRequest() {
        return obtainParcel();
    }

    public Parcel newRequest() {
        return obtainParcel();
    }

    public Parcel obtainAndWriteInterfaceToken() {
        return obtainParcel();
    }

    // Sends data (recycled here) and returns the reply, which the caller recycles.
    public Parcel transact(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    public Parcel transactWithReply(int code, Parcel data) {
        return transact(code, data);
    }

    public Parcel transactAndReadException(int code, Parcel data) {
        return transact(code, data);
    }

    public Parcel transactAndRead(int code, Parcel data) {
        return transact(code, data);
    }

    public void transactAndDiscardReply(int code, Parcel data) {
        transact(code, data).recycle();
    }

    public void transactOneway(int code, Parcel data) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
