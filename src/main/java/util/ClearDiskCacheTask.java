package util;

import com.bumptech.glide.Glide;
import com.galnovo.common.CommonAppContext;

/**
 * Clears the image disk cache off the main thread.
 */
public class ClearDiskCacheTask implements Runnable {
    public final CacheHelper cacheHelper;

    public ClearDiskCacheTask(CacheHelper cacheHelper) {
        this.cacheHelper = cacheHelper;
    }

    @Override
    public void run() {
        Glide.get(CommonAppContext.instance).clearDiskCache();
    }
}
