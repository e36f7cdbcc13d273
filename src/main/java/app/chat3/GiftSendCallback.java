/*
 * Handed to the gift dialog when the audience fragment opens it. onGiftSent receives the new coin
 * value as text and writes that same string to both the session user and the on-screen label.
 */
package app.chat3;

import android.view.View;
import android.widget.TextView;

import app.gift.GiftDialog;
import app.res3.AppSession;

import com.galnovo.common.bean.ChatGiftBean;
import com.galnovo.common.bean.UserBean;

import drawable.ResourceIds;

import org.jetbrains.annotations.Nullable;

/**
 * Updates the stored coin balance and the top-up balance label after a gift is sent.
 */
public final class GiftSendCallback implements GiftDialog.GiftDialogListener {
    public final ChatV2AudiencePlayAndPushFragment fragment;

    public GiftSendCallback(ChatV2AudiencePlayAndPushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onGiftSent(@Nullable ChatGiftBean bean, int count, @Nullable String coin) {
        if (!fragment.isHidden() || !fragment.isDetached()) {
            UserBean user = AppSession.getInstance().getUser();
            if (user != null) {
                // Stored exactly as the dialog passed it, which may be null.
                user.setCoin(coin);
            }
            View view = fragment.getView();
            // A null view means the fragment's layout is not created or already destroyed, so only
            // the session value is updated.
            if (view != null) {
                ((TextView) view.findViewById(ResourceIds.top_up_balance)).setText(coin);
            }
        }
    }
}
