/*
 * Responds to IM user-status events: a forced offline sends the user to the login-invalid screen
 * with the login_status_Invalid text, and an expired signature is ignored.
 */
package app.call;

import com.tencent.imsdk.TIMUserStatusListener;

import app.common.AppRouter;
import app.common.StringResolver;
import app.im.call.StringRes;

/**
 * IM用户状态实现
 */
public class UserStatusListener implements TIMUserStatusListener {

    public UserStatusListener(ImMessageHandler chatManager) {
    }

    @Override
    public void onForceOffline() {
        String tips = StringResolver.getString(StringRes.login_status_Invalid);
        AppRouter.navigateToLoginInvalid(tips);
    }

    @Override
    public void onUserSigExpired() {
    }
}
