/*
 * Runs each task synchronously before execute returns, so exceptions reach the caller.
 */
package util.executor;

import java.util.concurrent.Executor;

/**
 * 在调用线程中直接执行任务
 */
public final class DirectExecutor implements Executor {

  public static volatile DirectExecutor INSTANCE;

  @Override
  public void execute(Runnable r) {
    r.run();
  }
}
