/*
 * Builds its dialog from the shared confirm layout, with the title hidden and message as the text.
 * message and listener are read only when the dialog is created, so they must be set before it is
 * shown.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.res3.LayoutIds;
import app.res3.ResIds;
import app.res3.StyleRes;

/** Asks before coins are spent (a private photo or video in the chat): confirm runs the listener, cancel spends nothing. */
public class PayGuideDialogFragment extends DialogFragment {
    public interface ConfirmListener {
        void onConfirm();
    }

    public String message;
    public ConfirmListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_common_confirm, null);
        view.findViewById(ResIds.title).setVisibility(View.GONE);
        ((TextView) view.findViewById(ResIds.desc)).setText(message);
        view.findViewById(ResIds.cancel_button).setOnClickListener(v -> dismissAllowingStateLoss());
        // The dialog closes before the listener runs. dismissAllowingStateLoss lets it close even
        // after the activity has saved its state.
        view.findViewById(ResIds.confirm_button).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        Dialog dialog = new Dialog(requireActivity(), StyleRes.dialog);
        dialog.setContentView(view);
        return dialog;
    }
}
