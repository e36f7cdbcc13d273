package garrimex.view;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.MessageBaseView;
import app.message.UploadMessage;

import com.miraro.chatbot.utils.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A message from the agent or the bot, on the left. Web links in its text open in the help-desk
 * web page.
 */
public class LeftView extends MessageBaseView {
    private static final Pattern URL = Pattern.compile("https?://[^\\s]+");

    public TextView contentText;
    /** Shown when the message points to an FAQ ("...?id=<faq>"); opens it. */
    public TextView criticResult;
    /** Filled when one of its links is opened, and sent with it. */
    public String userId;
    public String serverId;

    public LeftView(Activity activity, UploadMessage message) {
        super(activity, message, "garrimex_msg_left");
    }

    @Override
    public void initViews() {
        contentText = (TextView) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_left_content"));
        criticResult = (TextView) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_critic_result"));
    }

    @Override
    public void bindData() {
        String text = ((UploadMessage) message).contents;
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher m = URL.matcher(spannable);
        while (m.find()) {
            spannable.setSpan(new ShowTextClickableSpan(this, m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentText.setText(spannable);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        String link = ((UploadMessage) message).avatarUrl;
        if (link != null && link.contains("?id=")) {
            criticResult.setText(link);
            criticResult.setVisibility(android.view.View.VISIBLE);
            criticResult.setOnClickListener(new CriticResultClickListener(this));
        }
    }
}
