/*
 * Reads one test configuration flag for the app id taken from the owner's service and publishes it
 * through a shared AtomicReference, picking the flag type from kind: 0 long, 1 string, 2 int, 3
 * boolean, anything else double. Every lookup runs inside synchronized(result) and calls
 * result.notify() in a finally block, so a thread waiting on that same reference object is woken
 * after the value is set, and also when the lookup throws. The constructor only records the owner,
 * the reference and kind; run does all the work, on whatever thread executes it.
 */
package analytics;

import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigValueFetcher implements Runnable {
    public final EventController owner;
    public final AtomicReference result;
    public final int kind;

    /**
     * Every switch branch assigns the same two fields, so the type argument only changes which
     * lookup run performs later; an unlisted type such as 0 takes the default branch.
     */
    public ConfigValueFetcher(EventController service, AtomicReference slot, int type) {
        this.kind = type;
        switch (type) {
            default:
                this.owner = service;
                this.result = slot;
                break;
            case 3:
                this.owner = service;
                this.result = slot;
                break;
            case 4:
                this.owner = service;
                this.result = slot;
                break;
            case 1:
                this.owner = service;
                this.result = slot;
                break;
            case 2:
                this.owner = service;
                this.result = slot;
                break;
        }
    }

    @Override
    public final void run() {
        // Kind 4, like any value outside 0 to 3, falls into default and reads a double.
        switch (kind) {
            case 0:
                synchronized (result) {
                    try {
                        AtomicReference atomicReference = result;
                        Object service = owner.for__4;
                        // The app id comes from do__5().final__3() on the owner's service and is
                        // passed with LONG_TEST_FLAG to this__3.getLongValue; the result is boxed
                        // into the reference.
                        atomicReference.set(((com.google.android.gms.measurement.internal.new__2) service).this__3.getLongValue(((com.google.android.gms.measurement.internal.new__2) service).do__5().final__3(), Constants.LONG_TEST_FLAG));
                        return;
                    } finally {
                        result.notify();
                    }
                }
            case 1: /* strings */
                synchronized (result) {
                    try {
                        AtomicReference atomicReference3 = result;
                        Object service3 = owner.for__4;
                        ChatMessageAction chatMessageAction = ((com.google.android.gms.measurement.internal.new__2) service3).this__3;
                        String appId = ((com.google.android.gms.measurement.internal.new__2) service3).do__5().final__3();
                        FlagCache flag = Constants.STRING_TEST_FLAG;
                        // requireNonNull makes a missing settings object fail here, before the
                        // provider is used, while the notify in finally still runs.
                        Objects.requireNonNull(chatMessageAction);
                        // A null app id skips the provider and hands null to flag.resolve;
                        // otherwise the provider's raw string for flag.name goes to resolve, and
                        // the result is cast to String.
                        atomicReference3.set((String) flag.resolve(appId == null ? null : chatMessageAction.configProvider.getConfigValue(appId, flag.name)));
                        return;
                    } finally {
                        result.notify();
                    }
                }
            case 2:
                synchronized (result) {
                    try {
                        AtomicReference atomicReference4 = result;
                        Object service4 = owner.for__4;
                        atomicReference4.set(((com.google.android.gms.measurement.internal.new__2) service4).this__3.getIntValue(((com.google.android.gms.measurement.internal.new__2) service4).do__5().final__3(), Constants.INT_TEST_FLAG));
                        return;
                    } finally {
                        result.notify();
                    }
                }
            case 3:
                synchronized (result) {
                    try {
                        AtomicReference atomicReference5 = result;
                        Object service5 = owner.for__4;
                        atomicReference5.set(((com.google.android.gms.measurement.internal.new__2) service5).this__3.getBooleanValue(((com.google.android.gms.measurement.internal.new__2) service5).do__5().final__3(), Constants.BOOLEAN_TEST_FLAG));
                        return;
                    } finally {
                        result.notify();
                    }
                }
            default: /* doubles */
                computeDoubleValue();
                return;
        }
    }

    /**
     * Reads DOUBLE_TEST_FLAG as a string and parses it; for example "1.5" resolves 1.5, while a
     * null app id, an empty or null raw value, or unparsable text such as "abc" each resolve null
     * instead.
     */
    private final void computeDoubleValue() {
        double doubleValue;
        synchronized (result) {
            try {
                AtomicReference atomicReference5 = result;
                Object service6 = owner.for__4;
                ChatMessageAction settings = ((com.google.android.gms.measurement.internal.new__2) service6).this__3;
                String appId = ((com.google.android.gms.measurement.internal.new__2) service6).do__5().final__3();
                FlagCache flag = Constants.DOUBLE_TEST_FLAG;
                Objects.requireNonNull(settings);
                if (appId == null) {
                    doubleValue = (Double) flag.resolve((Object) null);
                } else {
                    String rawValue = settings.configProvider.getConfigValue(appId, flag.name);
                    // TextUtils.isEmpty is true for both null and "", so a missing value never
                    // reaches parseDouble.
                    if (TextUtils.isEmpty(rawValue)) {
                        doubleValue = (Double) flag.resolve((Object) null);
                    } else {
                        try {
                            doubleValue = (Double) flag.resolve(Double.parseDouble(rawValue));
                        } catch (NumberFormatException e) {
                            // not a number: fall back to the default value
                            doubleValue = (Double) flag.resolve((Object) null);
                        }
                    }
                }
                atomicReference5.set(doubleValue);
            } finally {
                result.notify();
            }
        }
    }
}
