/*
 * Debounced click handler on the anchor side. Unless the fragment is finishing, it shows the video
 * hang-up confirmation message and hands the dialog a CallEndDialogListener for this fragment.
 */
package app.chat3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.DebouncedClickListener;
import app.common.StringResolver;
import drawable.StringResIds;

import com.galnovo.common.utils.DialogUitl;

import org.jetbrains.annotations.Nullable;

public final class HangUpConfirmClickListener extends DebouncedClickListener {
    public final ChatV2AnchorPlayAndPushFragment presenter;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        ChatV2AnchorPlayAndPushFragment fragment = this.presenter;
        if (!fragment.getFinishing()) {
            FragmentActivity activity = fragment.getActivity();
            String message = StringResolver.getString(StringResIds.chat_hang_up_tip_video);
            // The listener gets the fragment and the value 1 as given; the audience side passes
            // the same value to CallExitDialogListener.
            DialogUitl.showMessageDialog(activity, message, new CallEndDialogListener(this.presenter, 1));
        }

    }

    public HangUpConfirmClickListener(ChatV2AnchorPlayAndPushFragment presenter) {
        super();
        this.presenter = presenter;
    }
}
