/*
 * Pairs a GoogleSignInAccount with the Status of a sign-in attempt so both can be returned as a
 * Result; the fields are public and the constructor stores them without checks.
 */
package auth.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

// 登录结果
public class SignInResult implements Result {
    // 谷歌登录账号
    public GoogleSignInAccount account;
    // 登录状态
    public Status status;

    public SignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
