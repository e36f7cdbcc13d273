package app.chat;

import app.res3.AppSession;

public final class VipUtils {

    /**
     * Assumes the session always holds a user, since there is no null check.
     */
    public static boolean isVip() {
        return AppSession.getInstance().getUser().isVip();
    }

    /** Same as isVip: the VIP that unlocks translation and the call extras. */
    public static boolean isVip2() {
        return isVip();
    }
}
