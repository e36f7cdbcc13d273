/*
 * Debounced click handler on the audience side. Unless the fragment is finishing, it shows the
 * video hang-up confirmation message and hands the dialog a CallExitDialogListener for this
 * fragment.
 */
package app.chat3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.DebouncedClickListener;
import app.common.StringResolver;
import drawable.StringResIds;

import com.galnovo.common.utils.DialogUitl;

import org.jetbrains.annotations.Nullable;

public final class HangUpClickListener extends DebouncedClickListener {
    public final ChatV2AudiencePlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        ChatV2AudiencePlayAndPushFragment fragment = this.presenter;
        if (!fragment.getFinishing()) {
            FragmentActivity activity = fragment.getActivity();
            String message = StringResolver.getString(StringResIds.chat_hang_up_tip_video);
            // Follows the same flow as the anchor-side HangUpConfirmClickListener, except that
            // this side uses CallExitDialogListener with the same value 1.
            DialogUitl.showMessageDialog(activity, message, new CallExitDialogListener(this.presenter, 1));
        }

    }

    public HangUpClickListener(ChatV2AudiencePlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
