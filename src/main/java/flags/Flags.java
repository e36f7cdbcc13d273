package flags;

import android.text.TextUtils;

public class Flags {
    /** A flag value counts when it is set: neither empty nor "0". */
    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }
}
