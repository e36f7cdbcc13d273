package app.click;

import com.galnovo.common.bean.UserBean;

import app.res3.AppSession;

/**
 * Switches of the match and chat screens. Anchor mode follows the signed-in user (auth 2 is an
 * anchor); the newer match flows (v4 free flag, free-match loading page, online switch) are off
 * unless turned on here.
 */
public class ConfigFlags {
    public static boolean matchV4 = false;
    public static boolean freeMatch = false;
    public static boolean online = false;

    public static boolean isAnchorMode() {
        UserBean user = AppSession.getInstance().getUser();
        return user != null && user.getAuth() == 2;
    }

    public static boolean isMatchV4Enabled() {
        return matchV4;
    }

    /** The same switch as {@link #isMatchV4Enabled()}, under the name the older screens use. */
    public static boolean isEnabled() {
        return matchV4;
    }

    public static boolean isFreeMatchEnabled() {
        return freeMatch;
    }

    public static boolean isOnlineEnabled() {
        return online;
    }
}
