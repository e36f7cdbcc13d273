/*
 * Confirming calls UserApi.switchDisturb with true and hands the owner plus that same true to
 * OnlineStatusCallback for the reply. Cancelling does nothing.
 */
package app.guide;

import app.api.UserApi;
import app.dialog3.ConfirmDialog;

public final class OnlineStatusConfirmListener implements ConfirmDialog.ConfirmListener {

    public OnlineStatusConfirmListener(MainMeViewHolder owner) {
        this.owner = owner;
    }

    public final MainMeViewHolder owner;

    @Override
    public void onConfirm() {
        UserApi.switchDisturb(true, new OnlineStatusCallback(owner, true));
    }

    @Override
    public void onCancel() {

    }
}
