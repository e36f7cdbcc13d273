/*
 * CountDownLatch subclass that only passes the initial count on.
 */
package sync;

import java.util.concurrent.CountDownLatch;

public class CountLatch extends CountDownLatch {
  public CountLatch(int count) {
    super(count);
  }
}
