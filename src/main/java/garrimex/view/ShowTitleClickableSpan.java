/*
 * Clickable span that opens the contents of the view's upload message as a URL in the web view. It
 * opens once for each of the chat and backup activities that is registered, after a connection
 * check, and draws in a fixed link color.
 */
package garrimex.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.analytics.store.ActivityHolder;
import app.chatbot.ChatLauncher;
import app.message.UploadMessage;

import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.NetworkDiagnostics;

public class ShowTitleClickableSpan extends ClickableSpan {

    public final LeftView view;

    public ShowTitleClickableSpan(LeftView view) {

        this.view = view;
    }

    @Override
    public final void onClick(View widget) {
        // Returns early when not connected, before the status is set. view.activity must be an
        // Activity or the cast throws.
        if (!ChatMessageUtils.ensureConnected((Activity) view.activity)) return;
        NetworkDiagnostics.sendStatus = "7";

        // The message is cast to UploadMessage on each use, and the cast throws for any other
        // message type.
        if (ActivityHolder.chatActivity!=null){
                 System.out.println("Elva setShowTitleTextClick" +
                                        " " + "result:" + ((UploadMessage) view.message).contents);
                    ChatLauncher.openWebView(((UploadMessage) view.message).contents,null,"","",0,
                            1);
        }
        // Checked separately from the chat activity, so both may open the URL.
        if (ActivityHolder.backupActivity!=null){
            System.out.println("Elva setShowTitleTextClick" +
                    " " + "result:" + ((UploadMessage) view.message).contents);
            ChatLauncher.openWebView(((UploadMessage) view.message).contents,null,"","",0,
                    1);
        }

    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        // super is not called, so the default link styling, including the underline, is not
        // applied and only the color is set.
        textPaint.setColor(Color.parseColor("#2960d9"));
    }
}
