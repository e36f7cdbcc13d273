/*
 * Result converter that ignores its input and yields null for every Result.
 */
package app.service.ipc;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

public final class NullResultConverter implements PendingResultUtil.ResultConverter {
  @Override
  public final Object convert(Result result) {
    return null;
  }
}
