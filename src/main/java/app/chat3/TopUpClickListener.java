/*
 * Debounced click handler that opens the recharge dialog for a video chat. It passes fixed screen
 * and source labels together with the fragment's session tag, which is read at click time.
 */
package app.chat3;

import android.view.View;

import app.common.AppRouter;
import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

public final class TopUpClickListener extends DebouncedClickListener {
    public final ChatV2AudiencePlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        AppRouter.navigateToRechargeDialogWithAutoClose("screen_video_call_top_up_dialog", "video_chat", "video_chat", 2, this.presenter.getSessionTag(), true);
    }

    public TopUpClickListener(ChatV2AudiencePlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
