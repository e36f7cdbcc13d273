/*
 * A dialog fragment whose view is built in code: one padded text inside a vertical layout. Tapping
 * the text records the hosting activity in ChatLauncher.currentActivity, calls
 * AppHelper.reportGarriMex(false) and then dismisses the dialog.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.chatbot.ChatLauncher;
import app.common.AppHelper;
import app.res2.StringRes;

/**
 * "Contact us" of the settings: opens the customer-service chat.
 */
public class ContactUsDialogFragment extends DialogFragment {
    public TextView contactButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so these gaps do not scale with screen density.
        root.setPadding(48, 48, 48, 48);
        contactButton = new TextView(getActivity());
        contactButton.setText(StringRes.contact_customer_service);
        contactButton.setPadding(24, 24, 24, 24);
        contactButton.setOnClickListener(v -> {
            ChatLauncher.currentActivity = getActivity();
            AppHelper.reportGarriMex(false);
            dismiss();
        });
        root.addView(contactButton);
        return root;
    }
}
