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
 * A message from the agent or the bot, on the left. Web links in its text, and the answer's link
 * and FAQ link, open in the help-desk web page; its quick questions are sent as the user's.
 */
public class LeftView extends MessageBaseView {
    private static final Pattern URL = Pattern.compile("https?://[^\\s]+");

    public TextView contentText;
    /** Shown when the message points to an FAQ ("...?id=<faq>"); opens it. */
    public TextView criticResult;
    /** The answer's link (urlTitle), its FAQ link (url2Title) and its quick questions (actionStr). */
    public TextView titleLink;
    public TextView faqLink;
    public LinearLayout questions;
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
        titleLink = (TextView) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_left_title_link"));
        faqLink = (TextView) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_left_faq_link"));
        questions = (LinearLayout) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_left_questions"));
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
        UploadMessage upload = (UploadMessage) message;
        String link = upload.avatarUrl;
        if (link != null && link.contains("?id=")) {
            criticResult.setText(link);
            criticResult.setVisibility(android.view.View.VISIBLE);
            criticResult.setOnClickListener(new CriticResultClickListener(this));
        } else if (upload.progress == 1) {
            titleLink.setText(upload.sessionId);
            titleLink.setVisibility(android.view.View.VISIBLE);
            titleLink.setOnClickListener(new TitleLinkClickListener(this, link, upload.sessionId));
        }
        if (upload.width == 1) {
            faqLink.setText(upload.tag);
            faqLink.setVisibility(android.view.View.VISIBLE);
            faqLink.setOnClickListener(new FaqUrlClickListener(this, upload.userId));
        }
        // Quick questions: each action shows, and a tap sends its reply ("a|b" and "ra|rb").
        if (upload.height == 1) {
            String[] actions = upload.channelId.split("\\|");
            String[] replies = upload.language.split("\\|");
            for (int i = 0; i < actions.length && i < replies.length; i++) {
                TextView question = new TextView((Activity) activity);
                question.setText(actions[i]);
                question.setPadding(0, 8, 0, 8);
                question.setOnClickListener(new SendMessageClickListener(this, replies[i]));
                questions.addView(question);
            }
        }
    }
}
