package app.util;

import android.text.TextUtils;

import app.res3.AppSession;

/** Questions about users relative to the one logged in. */
public class UserUtils {
    public static boolean isSelf(String uid) {
        return !TextUtils.isEmpty(uid) && uid.equals(AppSession.getInstance().getUid());
    }
}
