/*
 * Handles the server reply to a photo check: if the user may already see the photo it is shown,
 * otherwise a pay guide dialog states the coin price and, on confirm, buys the photo with
 * PhotoUnlockCallback handling the result. A non-zero code only shows the server message. Showing
 * the dialog and confirming it are each logged to Firebase.
 */
package ixvotro;

import androidx.fragment.app.FragmentActivity;

import app.common.AppHelper;
import app.common.StringResolver;
import app.common.ToastUtil;

import app.res3.AppSession;
import app.res3.StringIds;

import dialog.PayGuideDialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnovo.common.bean.PhotoBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;

public class PhotoPurchaseCallback extends HttpCallback {
    public final ChatMediaHelper host;
    public final PhotoBean photo;

    public PhotoPurchaseCallback(ChatMediaHelper host, PhotoBean photo) {
        this.host = host;
        this.photo = photo;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        if (code == 0) {
            // On code 0, info[0] holds JSON whose cansee field picks the path; getIntValue reads a
            // missing field as 0, which leads to the pay dialog.
            JSONObject obj = JSON.parseObject(info[0]);
            int canSee = obj.getIntValue("cansee");
            if (canSee == 0) {
                PayGuideDialogFragment dialog = new PayGuideDialogFragment();
                dialog.listener = new PayGuideDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The spend is logged and the buy request sent only after the user
                        // confirms, not when the dialog opens.
                        AppHelper.logVirtualCurrencySpend("photo", photo.getCoin());
                        CommonHttpUtil.buyPhoto(photo.getId(), new PhotoUnlockCallback(host, photo));
                        FirebaseAnalytics.getInstance(host.context).logEvent("fire_popup_prespend_coins_confirm", null);
                    }
                };
                // The tip template is filled with the photo's coin price and the app's coin name.
                dialog.message = String.format(StringResolver.getString(StringIds.photo_privte_tip),
                        photo.getCoin(), AppSession.getInstance().getCoinName());
                // host.context is cast to FragmentActivity because the dialog needs its fragment
                // manager.
                dialog.show(((FragmentActivity) host.context).getSupportFragmentManager(), "PayGuideDialogFragment");
                FirebaseAnalytics.getInstance(host.context).logEvent("fire_popup_prespend_coins", null);
            } else {
                host.viewPhoto(photo);
            }
        } else {
            ToastUtil.show(msg);
        }
    }
}
