/*
 * Immutable record that holds a name, an origin, five long values and three optional values. The
 * constructor checks the inputs. Each with method copies every field and replaces only some of
 * them, through the same checks. The constructor parameter names do not match the fields they
 * fill, so check the assignments before you change a call.
 */
package analytics;

public final class SessionRecord {
  public final String name;
  public final String origin;
  public final long creationTimestamp;
  public final long triggerTimeout;
  public final long expiration;
  public final long timeToLive;
  public final long ttlMillis;
  public final Long triggerEventName;
  public final Long timeoutMillis;
  public final Long triggerParams;
  public final Boolean active;



  /**
   * Name and origin must be non-empty, and timestamp, triggerTimeout, ttlMillis and eventsJson
   * must be 0 or more. oldestTimestamp is not checked.
   */
  public SessionRecord(String name, String originData, long timestamp, long triggerTimeout,
      long ttlMillis, long oldestTimestamp, long eventsJson, Long triggerEventName,
      Long timeoutMillis, Long triggerParams, Boolean active) {
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(originData);
    com.google.android.gms.common.internal.Preconditions.checkArgument(timestamp >= 0);
    com.google.android.gms.common.internal.Preconditions.checkArgument(triggerTimeout >= 0);
    com.google.android.gms.common.internal.Preconditions.checkArgument(ttlMillis >= 0);
    com.google.android.gms.common.internal.Preconditions.checkArgument(eventsJson >= 0);
    this.name = name;
    this.origin = originData;
    this.creationTimestamp = timestamp;
    this.triggerTimeout = triggerTimeout;
    // The ttlMillis parameter fills expiration, oldestTimestamp fills timeToLive, and eventsJson
    // fills the ttlMillis field.
    this.expiration = ttlMillis;
    this.timeToLive = oldestTimestamp;
    this.ttlMillis = eventsJson;

    this.triggerEventName = triggerEventName;
    this.timeoutMillis = timeoutMillis;
    this.triggerParams = triggerParams;
    this.active = active;

  }

  /**
   * Replaces only timeToLive, which is the sixth constructor argument.
   */
  public final SessionRecord withTimestamp(long timestamp) {
    return new SessionRecord(this.name, this.origin, this.creationTimestamp, this.triggerTimeout,
            this.expiration, timestamp, this.ttlMillis, this.triggerEventName,
            this.timeoutMillis, this.triggerParams, this.active);
  }

  public final SessionRecord withTriggerInfo(Long timeoutMillis, Long triggerParams,
      Boolean measurementActive) {
    // False becomes null, so active only ever holds TRUE or null. For example, false gives null,
    // true gives true and null gives null.
    Boolean activeBool = measurementActive != null && !measurementActive ? null : measurementActive;
    return new SessionRecord(this.name, this.origin, this.creationTimestamp, this.triggerTimeout,
            this.expiration, this.timeToLive, this.ttlMillis, this.triggerEventName,
            timeoutMillis, triggerParams, activeBool);
  }

  /**
   * The first argument replaces the ttlMillis field and must be 0 or more, or the constructor
   * fails. The second argument is boxed into triggerEventName.
   */
  public final SessionRecord withTimes(long ttlMillis, long triggerEventName) {
    return new SessionRecord(this.name, this.origin, this.creationTimestamp, this.triggerTimeout,
            this.expiration, this.timeToLive, ttlMillis, triggerEventName,
            this.timeoutMillis, this.triggerParams, this.active);
  }
}
