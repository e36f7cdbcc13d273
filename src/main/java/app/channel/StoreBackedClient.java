/*
 * Adapts the AnalyticsApi calls onto a MeasurementService in three ways. Some calls are passed
 * straight through on the caller's thread. Reads queue a ServiceCallTask on store.executor and
 * block on a new BundleWaiter until the answer arrives or the wait times out. Writes queue a task
 * and return at once. The client keeps no state of its own beyond the service reference.
 * getTimestamp is the one read with a fallback, and that fallback changes the service's
 * fallbackCounter.
 */
package app.channel;

import android.os.Bundle;

import analytics.AnalyticsApi;

import app.analytics.store.BundleWaiter;
import app.analytics.store.ConditionalPropertyTask;
import app.analytics.store.MeasurementService;
import app.analytics.store.ProxyTask;
import app.analytics.store.ServiceCallTask;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements {@link AnalyticsApi} on top of a {@link MeasurementService}. Calls run on the
 * store's executor; reads wait for the answer on a {@link BundleWaiter}.
 */
public final class StoreBackedClient implements AnalyticsApi  {

    // timeout for the blocking reads
    private static final long READ_TIME_OUT = 500l;
    /**
     * This is the only field, so nothing is cached between calls and every result comes fresh from
     * the service or its executor.
     */
    private final MeasurementService store;

    public StoreBackedClient(final MeasurementService store) {
        this.store = store;
    }

    @Override
    public final int getCounter(String name) {
        return store.getCounter(name);
    }

    @Override
    public final Map<String, Object> getProperties(final String packageName, final String name, final boolean shouldCache) {
        return store.getProperties(packageName, name, shouldCache);
    }

    @Override
    public final List<Bundle> queryBundles(final String file, final String tableIds) {
        return store.queryBundles(file, tableIds);
    }

    @Override
    public final String getUserId() {
        // A new waiter for each call keeps each read's answer separate. The queued task is handed
        // this waiter to answer on, and this thread blocks in getString for at most READ_TIME_OUT.
        final BundleWaiter waiter = new BundleWaiter();
        // the number selects which value the task fetches
        store.executor.execute(new ServiceCallTask(store, waiter, 0));
        return waiter.getString(READ_TIME_OUT);
    }

    @Override
    public final String getSessionId() {
        final BundleWaiter waiter = new BundleWaiter();
        store.executor.execute(new ServiceCallTask(store, waiter, 4));
        return waiter.getString(READ_TIME_OUT);
    }

    /**
     * The fallback increments store.fallbackCounter before adding it. For example, nextLong 10
     * with the counter at 4 stores 5 and returns 15. The long sum wraps on overflow instead of
     * failing.
     */
    @Override
    public final long getTimestamp() {
        final BundleWaiter waiter = new BundleWaiter();
        store.executor.execute(new ServiceCallTask(store, waiter, 2));
        // getBundle blocks like getString, and getValue then extracts a Long from the bundle. A
        // null Long takes the fallback branch below.
        final Long timestamp = BundleWaiter.getValue(waiter.getBundle(READ_TIME_OUT), Long.class);
        // no answer in time: fall back to a random value
        return timestamp == null
                ? new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong() + ++store.fallbackCounter
                : timestamp.longValue();
    }

    @Override
    public final void logEvent(final String origin, final String name, final Bundle params) {
        // Unlike the queued setters below, this calls sendEvent directly on the caller's thread.
        store.sendEvent(origin, name, params, true, true, null);
    }

    @Override
    public final String getToken() {
        final BundleWaiter waiter = new BundleWaiter();
        store.executor.execute(new ServiceCallTask(store, waiter, 1));
        // Waits 50 instead of READ_TIME_OUT, so this read gives up sooner than the others.
        return waiter.getString(50L);
    }

    @Override
    public final String getDeviceId() {
        final BundleWaiter waiter = new BundleWaiter();
        store.executor.execute(new ServiceCallTask(store, waiter, 3));
        return waiter.getString(READ_TIME_OUT);
    }

    /**
     * Returns before the task runs, and nothing tells the caller whether the write took effect.
     */
    @Override
    public final void setUserId(final String value) {
        // fire-and-forget on the store's executor
        store.executor.execute(new ProxyTask(store, value, 1));
    }

    @Override
    public final void setDefaultParams(final Bundle bundle) {
        // fire-and-forget on the store's executor
        store.executor.execute(new ProxyTask(store, bundle));
    }

    @Override
    public final void logConditionalEvent(final String origin, final String name, final Bundle params) {
        // fire-and-forget on the store's executor
        store.executor.execute(new ConditionalPropertyTask(store, origin, name, params));
    }

    @Override
    public final void setUserProperty(final String name) {
        // fire-and-forget on the store's executor
        store.executor.execute(new ProxyTask(store, name, 2));
    }

}
