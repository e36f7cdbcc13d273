package app.callback2

import app.res3.AppSession

/**
 * Whether the signed-in user is a certified host (is_auth 1): hosts may open chats from the
 * social lists and rankings, see the subscribe tab and start host calls.
 */
object AppStateChecker {
    @JvmStatic
    fun canOpenChat(): Boolean = AppSession.getInstance().user?.is_auth == 1

    @JvmStatic
    fun isAllowed(): Boolean = canOpenChat()

    @JvmStatic
    fun isActive(): Boolean = canOpenChat()

    @JvmStatic
    fun isInForeground(): Boolean = canOpenChat()

    @JvmStatic
    fun isForeground(): Boolean = canOpenChat()

    @JvmStatic
    fun isEnabled(): Boolean = canOpenChat()

    @JvmStatic
    fun isReady(): Boolean = canOpenChat()

    @JvmStatic
    fun checkCommentGate(): Boolean = canOpenChat()
}
