/*
 * Wraps the platform default thread factory and names each new thread "PlayBillingLibrary-" plus a
 * counter that starts at 1, so threads become PlayBillingLibrary-1, -2 and so on.
 */
package app.billing;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
  public final ThreadFactory defaultFactory;
  public final AtomicInteger threadCount;
  public BillingThreadFactory(com.android.billingclient.api.BillingClientState billingClient) {
    defaultFactory = Executors.defaultThreadFactory();
    threadCount = new AtomicInteger(1);
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread newThread = defaultFactory.newThread(runnable);
    // getAndIncrement is atomic, so concurrent calls get distinct numbers.
    int andIncrement = threadCount.getAndIncrement();
    StringBuilder sb = new StringBuilder(30);
    sb.append("PlayBillingLibrary-").append(andIncrement);
    newThread.setName(sb.toString());
    return newThread;
  }
}
