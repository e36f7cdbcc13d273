/*
 * Holds one app's analytics metadata as public final fields and writes it into a Parcel for
 * Android's Parcelable mechanism. Both constructors only assign fields. The second also requires a
 * non-empty appId and stores an empty firebaseInstanceId as null. writeToParcel opens one outer
 * section and writes each field under a numbered id, either through writeString or after a header
 * that gives the field's byte size. It then hands the saved section position back to
 * updateHeaderSize. CREATOR supplies the reverse path, which builds instances from a Parcel.
 */
package analytics;

import static app.parcel.ParcelWriter.beginSection;
import static app.parcel.ParcelWriter.updateHeaderSize;
import static app.parcel.ParcelWriter.writeHeaderWithSize;
import static app.parcel.ParcelWriter.writeString;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel.AbstractSafeParcelable;

import java.util.List;

/**
 * Each field is final, but eventNames keeps the caller's List reference as passed, so later
 * changes to that list stay visible through this object.
 */
public final
class AppMetadata extends AbstractSafeParcelable
{
    /**
     * Android looks up this static field by name to recreate instances from a Parcel, so its
     * reading of field ids has to agree with what writeToParcel writes.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new AppMetadataCreator();
    public final boolean analyticsEnabled;
    public final String appName;
    public final String appVersion;
    public final boolean debugMode;
    public final String appId;
    public final long creationTimestamp;
    public final long sessionEndTime;
    /**
     * Field ids run from 2 to 25, and 17 and 20 are never written. Ids 21 and 23 appear only when
     * crashConsent or eventNames is non-null, so a reader has to cope with them being absent.
     * Booleans go out as an int 1 or 0 under a 4-byte header, and longs under an 8-byte header.
     */
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The returned position is held until every field has been written and is then passed to
        // updateHeaderSize, so any new field belongs before that final call.
        final int beginSection = beginSection(parcel, 20293);
        writeString(parcel, 2, this.appId, false);
        writeString(parcel, 3, this.firebaseInstanceId, false);
        writeString(parcel, 4, this.appInstanceId, false);
        writeString(parcel, 5, this.appVersion, false);
        writeHeaderWithSize(parcel, 6, 8);
        parcel.writeLong(this.firstOpenTimestamp);
        writeHeaderWithSize(parcel, 7, 8);
        parcel.writeLong(this.lastOpenTimestamp);
        writeString(parcel, 8, this.appName, false);
        writeHeaderWithSize(parcel, 9, 4);
        parcel.writeInt(this.adsEnabled ? 1 : 0);
        writeHeaderWithSize(parcel, 10, 4);
        parcel.writeInt(this.measurementEnabled ? 1 : 0);
        writeHeaderWithSize(parcel, 11, 8);
        parcel.writeLong(this.creationTimestamp);
        writeString(parcel, 12, this.sessionId, false);
        writeHeaderWithSize(parcel, 13, 8);
        parcel.writeLong(this.sessionStartTime);
        writeHeaderWithSize(parcel, 14, 8);
        parcel.writeLong(this.sessionEndTime);
        writeHeaderWithSize(parcel, 15, 4);
        parcel.writeInt(this.sessionCount);
        writeHeaderWithSize(parcel, 16, 4);
        parcel.writeInt(this.debugMode ? 1 : 0);
        writeHeaderWithSize(parcel, 18, 4);
        parcel.writeInt(this.analyticsEnabled ? 1 : 0);
        writeString(parcel, 19, this.userConsent, false);
        // crashConsent is a Boolean, so null is kept distinct from false by leaving id 21 out
        // entirely. Unboxing it without this check would throw NullPointerException.
        if (this.crashConsent != null) {
            writeHeaderWithSize(parcel, 21, 4);
            parcel.writeInt(this.crashConsent ? 1 : 0);
        }
        writeHeaderWithSize(parcel, 22, 8);
        parcel.writeLong(this.trialStartTime);
        // The list gets its own nested section, opened at id 23 and closed right after
        // writeStringList, so the position given to updateHeaderSize covers only the list.
        if (this.eventNames != null) {
            final int beginSection2 = beginSection(parcel, 23);
            parcel.writeStringList(this.eventNames);
            updateHeaderSize(parcel, beginSection2);
        }
        writeString(parcel, 24, this.originId, false);
        writeString(parcel, 25, this.installerPackage, false);
        updateHeaderSize(parcel, beginSection);
    }
    
    public final long sessionStartTime;
    public final String sessionId;
    public final Boolean crashConsent;
    public final long firstOpenTimestamp;
    public final int sessionCount;
    public final long trialStartTime;
    public final boolean adsEnabled;
    
    /**
     * Assigns every argument exactly as given with no checks, so here an empty appId is accepted
     * and an empty firebaseInstanceId stays empty. creationTimestamp is the tenth parameter, after
     * measurementEnabled, while the other constructor takes it fourth, so positional calls must
     * match the intended signature.
     */
    public AppMetadata(final String appId, final String firebaseInstanceId, final String appInstanceId, final String appVersion, final long firstOpenTimestamp, final long lastOpenTimestamp, final String appName, final boolean adsEnabled, final boolean measurementEnabled, final long creationTimestamp, final String sessionId, final long sessionStartTime, final long sessionEndTime, final int sessionCount, final boolean debugMode, final boolean analyticsEnabled, final String userConsent, final Boolean crashConsent, final long trialStartTime, final List<String> eventNames, final String originId, final String installerPackage) {
        this.appId = appId;
        this.firebaseInstanceId = firebaseInstanceId;
        this.appInstanceId = appInstanceId;
        this.creationTimestamp = creationTimestamp;
        this.appVersion = appVersion;
        this.firstOpenTimestamp = firstOpenTimestamp;
        this.lastOpenTimestamp = lastOpenTimestamp;
        this.appName = appName;
        this.adsEnabled = adsEnabled;
        this.measurementEnabled = measurementEnabled;
        this.sessionId = sessionId;
        this.sessionStartTime = sessionStartTime;
        this.sessionEndTime = sessionEndTime;
        this.sessionCount = sessionCount;
        this.debugMode = debugMode;
        this.analyticsEnabled = analyticsEnabled;
        this.userConsent = userConsent;
        this.crashConsent = crashConsent;
        this.trialStartTime = trialStartTime;
        this.eventNames = eventNames;
        this.originId = originId;
        this.installerPackage = installerPackage;
    }
    
    public final long lastOpenTimestamp;
    public final String installerPackage;
    public final String originId;
    public final boolean measurementEnabled;
    public final String appInstanceId;
    
    /**
     * Preconditions.checkNotEmpty throws when appId is null or empty, so this constructor never
     * builds an instance without one.
     */
    public AppMetadata(final String appId, final String firebaseInstanceId, final String appInstanceId, final long creationTimestamp, final String appVersion, final long firstOpenTimestamp, final long lastOpenTimestamp, final String appName, final boolean adsEnabled, final boolean measurementEnabled, final String sessionId, final long sessionStartTime, final long sessionEndTime, final int sessionCount, final boolean debugMode, final boolean analyticsEnabled, final String userConsent, final Boolean crashConsent, final long trialStartTime, final List<String> eventNames, final String originId, final String installerPackage) {
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(appId);
        this.appId = appId;
        // TextUtils.isEmpty is true for both null and "", so either one ends up stored as null.
        this.firebaseInstanceId = (TextUtils.isEmpty(firebaseInstanceId) ? null : firebaseInstanceId);
        this.appInstanceId = appInstanceId;
        this.creationTimestamp = creationTimestamp;
        this.appVersion = appVersion;
        this.firstOpenTimestamp = firstOpenTimestamp;
        this.lastOpenTimestamp = lastOpenTimestamp;
        this.appName = appName;
        this.adsEnabled = adsEnabled;
        this.measurementEnabled = measurementEnabled;
        this.sessionId = sessionId;
        this.sessionStartTime = sessionStartTime;
        this.sessionEndTime = sessionEndTime;
        this.sessionCount = sessionCount;
        this.debugMode = debugMode;
        this.analyticsEnabled = analyticsEnabled;
        this.userConsent = userConsent;
        this.crashConsent = crashConsent;
        this.trialStartTime = trialStartTime;
        this.eventNames = eventNames;
        this.originId = originId;
        this.installerPackage = installerPackage;
    }
    
    public final List<String> eventNames;
    public final String userConsent;
    public final String firebaseInstanceId;
}
