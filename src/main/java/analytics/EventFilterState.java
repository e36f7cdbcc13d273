/*
 * Collects the filter results for one named event, keyed by filter index, and turns them into a
 * FilterRecord message. The first constructor starts with empty, enabled state. The second
 * restores state from stored parts and marks it not enabled. applyRecord folds one evaluator's
 * outputs into two bitsets, a map of the largest timestamp per index and a map of timestamp lists
 * per index, converting milliseconds to seconds. buildMessage later reads all of this state to
 * build the record, and it sorts the stored timestamp lists in place.
 */
package analytics;

import collection.MapImpl;
import app.analytics.store.ConfigMessage2;
import app.analytics.store.FilterRecord;
import app.analytics.store.FilterState;
import app.analytics.store.LazyHolder;
import app.analytics.store.MessageBuilder;
import app.analytics.store.MessageConfig;
import app.analytics.store.TimestampEntry;
import app.analytics.store.TimestampList;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EventFilterState {
  public final EventBatcher source;
  /**
   * Bit n holds the last stringMatch seen for filter index n, and resultBits does the same for
   * longMatch.
   */
  public BitSet reverseBits;
  public BitSet resultBits;
  public String eventName;
  /**
   * For each filter index, this holds the largest upperLong seen, in whole seconds.
   */
  public Map<Integer, Long> maxTimestamps;
  public Map<Integer, List<Long>> timestampLists;
  public FilterState builder;
  /**
   * Written into the built record; it is true only for state made by the first constructor.
   */
  public boolean enabled;

  public EventFilterState(EventBatcher source, String eventName) {
    this.source = source;
    this.eventName = eventName;
    this.enabled = true;
    this.reverseBits = new BitSet();
    this.resultBits = new BitSet();
    this.maxTimestamps = new MapImpl();
    this.timestampLists = new MapImpl();
  }

  /**
   * The bitsets and maxTimestamps are kept by reference, not copied. The values in timestampLists
   * must be Longs or the cast fails.
   */
  public EventFilterState(EventBatcher source, String eventName, FilterState builder, BitSet reverseBits, BitSet resultBits, Map maxTimestamps, Map timestampLists) {
    this.source = source;
    this.eventName = eventName;
    this.reverseBits = reverseBits;
    this.resultBits = resultBits;
    this.maxTimestamps = maxTimestamps;
    this.timestampLists = new MapImpl();
    // each stored timestamp becomes a single-element list
    for (Object key : timestampLists.keySet()) {
      Integer propertyId = (Integer) key;
      List<Long> list = new ArrayList<>();
      list.add((Long) timestampLists.get(propertyId));
      this.timestampLists.put(propertyId, list);
    }

    this.enabled = false;
    this.builder = builder;
  }

  /**
   * Folds one evaluation into the state; a null Boolean or Long output leaves the matching entry
   * unchanged.
   */
  public final void applyRecord(FilterEvaluator filterEvaluator) {
    FilterExpression helper = (FilterExpression)filterEvaluator;
    int filterIndex;
    // Message type 0 takes its index from the ConfigMessage2 version, and any other type takes it
    // from the MessageConfig count.
    switch (helper.messageType) {
        case 0:
            filterIndex = ((ConfigMessage2)helper.message).getVersion();
            break;
        default:
            filterIndex = ((MessageConfig)helper.message).getCount();
            break;
    }

    if (filterEvaluator.longMatch != null) {
      this.resultBits.set(filterIndex, filterEvaluator.longMatch.booleanValue());
    }

    if (filterEvaluator.stringMatch != null) {
      this.reverseBits.set(filterIndex, filterEvaluator.stringMatch.booleanValue());
    }

    Long timestamp;
    if (filterEvaluator.upperLong != null) {
      timestamp = (Long)this.maxTimestamps.get(Integer.valueOf(filterIndex));
      // Integer division truncates, so an upperLong of 1,700,999 ms becomes 1700 s. It replaces
      // the stored value only when none exists or it is larger.
      long seconds = filterEvaluator.upperLong / 1000L;
      if (timestamp == null || seconds > timestamp.longValue()) {
        this.maxTimestamps.put(Integer.valueOf(filterIndex), Long.valueOf(seconds));
      }
    }

    List timestampList;
    if (filterEvaluator.lowerLong != null) {
      timestampList = (List)this.timestampLists.get(Integer.valueOf(filterIndex));
      // The list is created lazily and stored before any clearing or adding, so later records for
      // this index reuse it.
      if (timestampList == null) {
        timestampList = new ArrayList();
        this.timestampLists.put(Integer.valueOf(filterIndex), timestampList);
      }
      // For non-zero message types the list is cleared here, so it ends up holding only this
      // record's timestamp. Type 0 keeps adding to it.
      int messageType = helper.messageType;
      switch (messageType) {
          case 0:
              break;
          default:
              ((List) timestampList).clear();
      }
      boolean flag = false;
      LazyHolder.warmUp();
      // When the flag is on for this event, a type 0 message whose hasSettings is true also resets
      // the list. Other types leave flag false because their list was already cleared above.
      if (((com.google.android.gms.measurement.internal.new__2)
                                      this.source.owner)
                                      .this__3.isEnabled(this.eventName, Constants.BOOLEAN_FLAG)) {
        switch (messageType) {
            case 0:
                flag = ((ConfigMessage2) helper.message).hasSettings();
        }
        if (flag) {
            ((List) timestampList).clear();
        }
      }
      LazyHolder.warmUp();
      boolean flag2 = ((com.google.android.gms.measurement.internal.new__2)
                                      this.source.owner)
                                      .this__3.isEnabled(this.eventName, Constants.BOOLEAN_FLAG);
      // Autoboxed as a Long, so the contains check below compares by value.
      Long timestampSeconds = filterEvaluator.lowerLong / 1000L;
      // with the flag on, a timestamp is only recorded once
      if (flag2) {
        if (!((List)timestampList).contains(timestampSeconds)) {
          ((List)timestampList).add(timestampSeconds);
        }
      } else {
        ((List)timestampList).add(timestampSeconds);
      }
    }
  }

  /**
   * Builds the record with filterIndex as its version, the enabled flag, the restored FilterState
   * if one exists, and a new FilterState built from the collected data. Before every setter, a set
   * dirty flag makes copyOnWrite run and clears the flag.
   */
  public final FilterRecord buildMessage(int filterIndex) {
    MessageBuilder messageBuilder = FilterRecord.newBuilder();
    if (messageBuilder.dirty) {
        messageBuilder.copyOnWrite();
        messageBuilder.dirty = false;
      }
    FilterRecord.setVersion((FilterRecord)messageBuilder.message, filterIndex);
    boolean bool = this.enabled;
    if (messageBuilder.dirty) {
          messageBuilder.copyOnWrite();
          messageBuilder.dirty = false;
      }
    FilterRecord.setEnabled((FilterRecord)messageBuilder.message, bool);
    // For fresh state builder is null, so no state is set.
    if (this.builder != null) {
      FilterState filterState = this.builder;
      if (messageBuilder.dirty) {
          messageBuilder.copyOnWrite();
          messageBuilder.dirty = false;
        }
      FilterRecord.setState((FilterRecord)messageBuilder.message, filterState);
    }
    MessageBuilder messageBuilder2 = FilterState.newBuilder();
    List<Long> list = ValueValidator.toLongList(this.reverseBits);
    if (messageBuilder2.dirty) {
        messageBuilder2.copyOnWrite();
        messageBuilder2.dirty = false;
    }
    FilterState.setReverseBits((FilterState)messageBuilder2.message, list);
    List<Long> rawList = ValueValidator.toLongList(this.resultBits);
    if (messageBuilder2.dirty) {
        messageBuilder2.copyOnWrite();
        messageBuilder2.dirty = false;
    }
    FilterState.setResultBits((FilterState)messageBuilder2.message, rawList);
    List l;
    // A null map means setMaxTimestamps is never called. Entries with null values are skipped.
    if (this.maxTimestamps == null) {
      l = null;
    }
    else {
      l = new ArrayList(this.maxTimestamps.size());

      for (Integer key : this.maxTimestamps.keySet()) {
        int dataVal = key;
        Long b = this.maxTimestamps.get(Integer.valueOf(dataVal));
        if (b != null) {
          MessageBuilder messageBuilder3 = TimestampEntry.newBuilder();
          if (messageBuilder3.dirty) {
              messageBuilder3.copyOnWrite();
              messageBuilder3.dirty = false;
            }
          TimestampEntry.setKey((TimestampEntry)messageBuilder3.message, dataVal);
          long toSet = b;
          if (messageBuilder3.dirty) {
              messageBuilder3.copyOnWrite();
              messageBuilder3.dirty = false;
            }

          TimestampEntry.setValue((TimestampEntry)messageBuilder3.message, toSet);
          l.add((TimestampEntry)messageBuilder3.build());
        }
      }
    }

    if (l != null) {
      if (messageBuilder2.dirty) {
          messageBuilder2.copyOnWrite();
          messageBuilder2.dirty = false;
        }
      FilterState.setMaxTimestamps((FilterState)messageBuilder2.message, l);
    }

    // Unlike maxTimestamps, a null map still leads to a call, with an empty list, so
    // setTimestampLists always runs.
    if (this.timestampLists == null) {
      l = Collections.emptyList();
    }
    else {
      l = new ArrayList(this.timestampLists.size());

      for (Integer key : this.timestampLists.keySet()) {
        MessageBuilder messageBuilder4 = TimestampList.newBuilder();
        int dataVal = key;
        if (messageBuilder4.dirty) {
            messageBuilder4.copyOnWrite();
            messageBuilder4.dirty = false;
          }
        TimestampList.setKey((TimestampList)messageBuilder4.message, dataVal);
        List<Long> values = this.timestampLists.get(key);
        if (values != null) {
          // This sorts the list stored in timestampLists itself, so this state stays sorted after
          // the build. A null list still emits an entry that carries only its key.
          Collections.sort(values);
          if (messageBuilder4.dirty) {
            messageBuilder4.copyOnWrite();
            messageBuilder4.dirty = false;
          }
          TimestampList.setValues((TimestampList)messageBuilder4.message, values);
        }
        l.add((TimestampList) messageBuilder4.build());
      }
    }

      if (messageBuilder2.dirty) {
          messageBuilder2.copyOnWrite();
          messageBuilder2.dirty = false;
      }

    FilterState.setTimestampLists((FilterState)messageBuilder2.message, l);
    if (messageBuilder.dirty) {
        messageBuilder.copyOnWrite();
        messageBuilder.dirty = false;
      }
    // The nested FilterState is built first and attached, and then the outer record is built and
    // returned.
    FilterRecord.setFilterState((FilterRecord)messageBuilder.message, (FilterState)messageBuilder2.build());
    return (FilterRecord)messageBuilder.build();
  }
}
