package app.service.ipc;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

import pending.ResolvableStatusException;
import pending.StatusException;

public class ExceptionFactory {
  /**
   * Returns a ResolvableStatusException when status.case__4 is set, otherwise a plain
   * StatusException.
   */
  public static StatusException fromStatus(@RecentlyNonNull Status status) {
    boolean hasResolution = status.case__4 != null;
    if (hasResolution) {
      return new ResolvableStatusException(status);
    } else {
      return new StatusException(status);
    }
  }
}
