/*
 * Handles the answer to a gift send from GiftDialog. On code 0 with data, it stores the new coin
 * balance and level on the session user, shows the balance, restarts the five-second combo
 * countdown for type 0 gifts, logs the spend and tells the dialog's listener. On any other code it
 * opens the recharge dialog or shows the message, then resets the send buttons. Both branches, and
 * a network error, set the dialog's sending flag back to true.
 */
package app.gift;

import android.content.Context;
import android.view.View;

import app.common.AppHelper;
import app.common.AppRouter;
import app.common.ToastUtil;
import app.res3.AppSession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.HttpCallback;

public class GiftSendCallback extends HttpCallback {
    public final GiftDialog dialog;

    public GiftSendCallback(GiftDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        // A detached or destroyed dialog drops the answer without touching sending;
        // GiftDialog.onDestroy restores that flag itself.
        if (!dialog.isAdded() || dialog.mContext == null)
            return;

        if (code == 0) {
            if (info != null && info.length > 0) {
                final JSONObject obj = JSON.parseObject(info[0]);
                final String coin = obj.getString("coin");
                final UserBean u = AppSession.getInstance().getUser();
                if (u != null) {
                    u.setLevel(obj.getIntValue("level"));
                    u.setCoin(coin);
                }
                if (dialog.coinText != null) {
                    dialog.coinText.setText(coin);
                }

                // Type 0 gifts get the combo countdown. Every success restarts it at 5 by removing
                // any queued tick and posting a new one after 1000 ms, so a second send with 3 s
                // left goes back to 5. The button swap happens only on the first success of a run.
                if (dialog.selectedGift.getType() == 0) {
                    if (dialog.lianText != null) {
                        dialog.lianText.setText("5s");
                    }
                    dialog.countdown = 5;
                    if (dialog.countdownHandler != null) {
                        dialog.countdownHandler.removeMessages(100);
                        dialog.countdownHandler.sendEmptyMessageDelayed(100, 1000);
                    }
                    if (!dialog.countdownStarted) {
                        dialog.countdownStarted = true;
                        if (dialog.sendGroupButton != null && dialog.sendGroupButton.getVisibility() == View.VISIBLE) {
                            dialog.sendGroupButton.setVisibility(View.INVISIBLE);
                        }
                        if (dialog.sendLianView != null && dialog.sendLianView.getVisibility() != View.VISIBLE) {
                            dialog.sendLianView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                AppHelper.logVirtualCurrencySpend("send_gift", dialog.selectedGift.getPrice());
                if (dialog.listener != null) {
                    // A count that is not a number is reported as 1.
                    int count = 1;
                    try {
                        count = Integer.parseInt(dialog.giftCount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    dialog.listener.onGiftSent(dialog.selectedGift, count, coin);
                }
            }
            dialog.sending = true;
        } else {
            // 1003 opens the recharge dialog
            if (1003 == code) {
                ((AbsActivity) dialog.mContext).getSupportFragmentManager();
                AppRouter.navigateToRechargeDialog(dialog.firebaseType, "recharge", "chat_Gift", 0, null);
            } else {
                ToastUtil.show(msg);
            }
            dialog.resetSendButtons();
            dialog.sending = true;
        }

    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        dialog.sending = true;
    }

}
