package app.service.ipc;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

public class ExceptionFactory {
  /**
   * Returns a ResolvableApiException when the status has a resolution, otherwise a plain
   * ApiException.
   */
  public static ApiException fromStatus(@RecentlyNonNull Status status) {
    boolean hasResolution = status.hasResolution();
    if (hasResolution) {
      return new ResolvableApiException(status);
    } else {
      return new ApiException(status);
    }
  }
}
