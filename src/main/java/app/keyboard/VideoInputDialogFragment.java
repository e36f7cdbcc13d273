/*
 * Shows a bottom-docked input bar for commenting on a video: a text field that holds @-mentions
 * and a send button. When the view is built, an optional toUid argument pre-fills one mention, and
 * a delayed task opens the keyboard when autoFocus is set. send trims the text, refuses empty
 * input with a toast, and posts it with the session's uid and token and the mention list to the
 * comment API. MentionEditText keeps each mention as a span carrying the user id, so the text can
 * be removed whole and serialized for the request.
 */
package app.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.galnovo.common.http.HttpClient;

import app.common.ToastUtil;
import app.res3.AppSession;
import app.resource.ResStrings;
import app.video.player.CommentCallback;
import app.video.player.VideoCommentContext;

/**
 * Bottom input bar of the video screens: the text of a comment (replyKey = video id, replyId = the user it is
 * addressed to), with @-mentions kept as whole tokens.
 */
public class VideoInputDialogFragment extends DialogFragment {

    public MentionEditText editText;
    /**
     * Used for the delayed keyboard show. onDestroyView clears every queued message on it, so a
     * pending show cannot run after the view is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreateView. hide checks it for null, since it can be called before the view exists.
     */
    public InputMethodManager inputManager;
    public String replyKey;
    public String replyId;
    /** Whether the keyboard opens as soon as the dialog shows. */
    public boolean autoFocus = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout bar = new LinearLayout(context);
        editText = new MentionEditText(context);
        // Width 0 with weight 1 lets the field take all the width left after the send button.
        bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(v -> send());
        bar.addView(sendButton);
        Bundle args = getArguments();
        // The pre-filled mention goes at the start of the new empty field, because addAtSpan
        // clamps the cursor to 0.
        if (args != null && args.getString("toUid") != null) {
            editText.addAtSpan(args.getString("toUid"), args.getString("toName"));
        }
        if (autoFocus) {
            // The show is posted 200 ms later rather than run now. When onCreateView returns, the
            // bar is not yet attached to a window.
            handler.postDelayed(new ShowKeyboardRunnable(this), 200);
        }
        return bar;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and the window setup is
        // skipped then.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while editText still has its window token, before super tears the
        // view down.
        hide(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** Hides the soft keyboard of the host's input field. */
    public static void hide(VideoInputDialogFragment host) {
        if (host.inputManager != null && host.editText != null) {
            host.inputManager.hideSoftInputFromWindow(host.editText.getWindowToken(), 0);
        }
    }

    /** Sends the typed text as a comment on the video; empty text only shows a toast. */
    public void send() {
        // Without a video id there is nothing to comment on, so the method returns silently,
        // without a toast.
        if (editText == null || TextUtils.isEmpty(replyKey)) {
            return;
        }
        // The text is trimmed, so input of only spaces counts as empty.
        String content = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(ResStrings.content_empty);
            return;
        }
        VideoCommentContext comment = new VideoCommentContext();
        comment.context = getActivity();
        comment.videoId = replyKey;
        comment.toUid = replyId;
        // Only touid, videoid, content and at_info change with the input; the other parameters are
        // fixed on every send. CommentCallback gets the activity, video id and target uid. The
        // field's text is not cleared here.
        HttpClient.getInstance().get("Video.setComment", "setComment")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("touid", replyId)
                .params("videoid", replyKey)
                .params("commentid", "0")
                .params("parentid", "0")
                .params("content", content)
                .params("at_info", editText.atInfo())
                .params("type", 0)
                .params("voice", "")
                .params("length", 0)
                .execute(new CommentCallback(comment));
    }

    /** Input field whose "@name " mentions are spans that carry the user id and are deleted whole. */
    public static class MentionEditText extends AppCompatEditText {

        /** Marks one mention in the text. */
        public static class AtSpan {
            public final String uid;
            public final String name;

            AtSpan(String uid, String name) {
                this.uid = uid;
                this.name = name;
            }
        }

        public MentionEditText(Context context) {
            super(context);
        }

        /** Inserts "@name " at the cursor as one mention of uid. */
        public void addAtSpan(String uid, String name) {
            Editable text = getText();
            if (text == null || TextUtils.isEmpty(uid)) {
                return;
            }
            // Example: name "Ann" gives the token "@Ann " of length 5. Inserted at cursor 3, the
            // span covers 3 to 8.
            String token = "@" + name + " ";
            // getSelectionStart is -1 when the field has no selection, so it is clamped to 0.
            int start = Math.max(getSelectionStart(), 0);
            text.insert(start, token);
            // The span is exclusive at both ends, so text typed right before or after the mention
            // does not join it.
            text.setSpan(new AtSpan(uid, name), start, start + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /** Deletes the mention that ends at the cursor; false when there is none. */
        public boolean deleteAtSpan() {
            Editable text = getText();
            int cursor = getSelectionStart();
            if (text == null || cursor <= 0) {
                return false;
            }
            // Only a span ending exactly at the cursor is removed, together with its text. For
            // example, a span from 3 to 8 with the cursor at 8 deletes 3 to 8 and returns true.
            for (AtSpan span : text.getSpans(cursor - 1, cursor, AtSpan.class)) {
                if (text.getSpanEnd(span) == cursor) {
                    int start = text.getSpanStart(span);
                    text.removeSpan(span);
                    text.delete(start, cursor);
                    return true;
                }
            }
            return false;
        }

        /** The mentions as "uid:name" joined by commas, for the comment request. */
        public String atInfo() {
            Editable text = getText();
            if (text == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // With no mentions this returns "". Two mentions give, for example, "12:Ann,34:Bob".
            for (AtSpan span : text.getSpans(0, text.length(), AtSpan.class)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(span.uid).append(':').append(span.name);
            }
            return sb.toString();
        }
    }
}
