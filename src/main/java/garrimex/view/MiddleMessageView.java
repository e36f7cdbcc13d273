/*
 * Shows an UploadMessage's text in the garrimex_msg_middle layout: the base constructor gets the
 * layout name, initViews finds the text view in rootView, and bindData fills it.
 */
package garrimex.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.MessageBaseView;
import app.message.UploadMessage;

import com.miraro.chatbot.utils.ResourceUtil;

/**
 * mid message
 */
public class MiddleMessageView extends MessageBaseView {

    public TextView textView; // content

    public MiddleMessageView(Activity activity, UploadMessage message) {
        super(activity, message, "garrimex_msg_middle");
    }

    @Override
    public void initViews() {
        textView = (TextView) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_middle_text")); // content
    }

    @Override
    public void bindData() {
        textView.setText(((UploadMessage) message).contents);
        // Size 14 is in the TextView default unit of scaled pixels and is the same for every
        // message.
        textView.setTextSize(14);
    }

}
