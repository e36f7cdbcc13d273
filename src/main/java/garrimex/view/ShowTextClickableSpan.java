/*
 * Clickable span that opens its own text as a URL in the web view, once for each of the chat and
 * backup activities that is registered. Nothing opens unless the connection check passes, and the
 * span draws in a fixed link color.
 */
package garrimex.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.analytics.store.ActivityHolder;
import app.chatbot.ChatLauncher;

import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.NetworkDiagnostics;

 public class ShowTextClickableSpan extends ClickableSpan {
        public final LeftView view;

       public final String text;

    public ShowTextClickableSpan(LeftView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final void onClick(View widget) {

        String theGarriMexUrl = text;

        // When the check fails the click stops here and the status below is not set. view.activity
        // must be an Activity for the cast.
        if (!ChatMessageUtils.ensureConnected((Activity) view.activity)) return;
        NetworkDiagnostics.sendStatus = "7";

        if(ActivityHolder.chatActivity!=null){
                 System.out.println("Elva setShowTextClick" +
                                    " " +"result:" + theGarriMexUrl);

                     ChatLauncher.openWebView(theGarriMexUrl,null,"","",0,
                         1);
        }
        // Checked separately from the chat activity, so both may open the URL.
        if (ActivityHolder.backupActivity!=null){
            System.out.println("Elva setShowTextClick" +
                    " " +"result:" + theGarriMexUrl);

                    ChatLauncher.openWebView(theGarriMexUrl,null,"","",0,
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
