/*
 * Client-side Binder proxy for a remote measurement service. Each method writes its arguments into
 * a parcel from the base class and sends it under a fixed transaction code. The arguments must be
 * written in the exact order the remote side reads them. Calls without a result go one-way and
 * return at once. Calls with a result block on transact, read a typed list, a string or a byte
 * array from the reply, and then recycle the reply parcel.
 */
package analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ipc.ParcelUtils;

import common.BaseProxy;

import java.util.List;

public final class MeasurementServiceProxy extends BaseProxy implements ScreenCallback {

    @Override
    public final List<UserProperty> queryEvents(String origin, String name, boolean includeAll, AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        data.writeString(origin);
        data.writeString(name);
        ClassLoader classLoader = ParcelUtils.classLoader;
        data.writeInt(includeAll ? 1 : 0);
        ParcelUtils.writeParcelable(data, metadata);
        Parcel reply = this.transact(14, data);
        List<UserProperty> list = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final List<UserProperty> queryUserProperties(String appId, String origin, String name, boolean includeAll) {
        Parcel data = this.obtainParcel();
        data.writeString(appId);
        data.writeString(origin);
        data.writeString(name);
        ClassLoader classLoader = ParcelUtils.classLoader;
        data.writeInt(includeAll ? 1 : 0);
        Parcel reply = this.transact(15, data);
        List<UserProperty> list = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void registerListener(AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, metadata);
        this.transactOneway(18, data);
    }

    /**
     * The descriptor names the remote interface for the base class, and every transaction goes
     * through the given binder.
     */
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 5);
    }

    @Override
    public final void logEvent(long timestamp, String first, String second, String third) {
        Parcel data = this.obtainParcel();
        data.writeLong(timestamp);
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        this.transactOneway(10, data);
    }

    @Override
    public final String getAppInstanceId(AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, metadata);
        Parcel reply = this.transact(11, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void setConditionalUserProperty(ConditionalUserPropertyParcel property, AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, property);
        ParcelUtils.writeParcelable(data, metadata);
        this.transactOneway(12, data);
    }

    @Override
    public final List<ConditionalUserPropertyParcel> getConditionalUserProperties(String appId, String origin, String name) {
        Parcel data = this.obtainParcel();
        data.writeString(appId);
        data.writeString(origin);
        data.writeString(name);
        Parcel reply = this.transact(17, data);
        List<ConditionalUserPropertyParcel> list = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void resetAnalyticsData(AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, metadata);
        this.transactOneway(6, data);
    }

    @Override
    public final List<ConditionalUserPropertyParcel> getConditionalUserPropertiesInApp(String origin, String name, AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        data.writeString(origin);
        data.writeString(name);
        ParcelUtils.writeParcelable(data, metadata);
        Parcel reply = this.transact(16, data);
        List<ConditionalUserPropertyParcel> list = reply.createTypedArrayList(ConditionalUserPropertyParcel.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final void setUserProperty(UserProperty property, AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, property);
        ParcelUtils.writeParcelable(data, metadata);
        this.transactOneway(2, data);
    }

    @Override
    public final byte[] getCompressedData(EventPayload payload, String appId) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, payload);
        data.writeString(appId);
        Parcel reply = this.transact(9, data);
        byte[] bytes = reply.createByteArray();
        reply.recycle();
        return bytes;
    }

    @Override
    public final void onAppDeleted(AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, metadata);
        this.transactOneway(20, data);
    }

    @Override
    public final void setMeasurementEnabled(AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, metadata);
        this.transactOneway(4, data);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeParcelable(data, metadata);
        this.transactOneway(19, data);
    }

    @Override
    public final void storeEvent(EventPayload payload, AppMetadata metadata) {
        Parcel data = this.obtainParcel();
        ParcelUtils.writeParcelable(data, payload);
        ParcelUtils.writeParcelable(data, metadata);
        this.transactOneway(1, data);
    }
}
