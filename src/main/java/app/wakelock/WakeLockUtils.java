package app.wakelock;

import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;

/**
 * Builds a tag for a wake lock from the process id and the lock's identity hash.
 */
@Deprecated
public class WakeLockUtils {

    @RecentlyNonNull
    public static String getWakeLockTag(@RecentlyNonNull final PowerManager.WakeLock wakeLock, @RecentlyNonNull final String uuid) {
        // Process id fills the upper 32 bits and the identity hash the lower, so pid 5 with hash 7
        // gives the decimal tag 21474836487.
        String tag = String.valueOf(String.valueOf(((long) android.os.Process.myPid() << 32) | System.identityHashCode(wakeLock)));
        String uuid2;
        if (TextUtils.isEmpty(null)) {
            uuid2 = "";
        } else {
            uuid2 = String.valueOf((Object) null);
        }
        String s = uuid2;
        if (s.length() != 0) {
            return tag.concat(s);
        }
        return new String(tag);
    }
}
