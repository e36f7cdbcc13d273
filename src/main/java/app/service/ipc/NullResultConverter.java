package app.service.ipc;

import pending.CallResult;

/**
 * For calls whose task needs no value: every result becomes null.
 */
public final class NullResultConverter implements ResultTasks.ResultConverter {
  @Override
  public final Object convert(CallResult result) {
    return null;
  }
}
