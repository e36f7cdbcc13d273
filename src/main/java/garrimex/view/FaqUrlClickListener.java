/*
 * Opens a link from a bot message in the web view. It appends SDK version parameters, the user id
 * and the server id to the URL, and stores those ids on the LeftView. The finished URL is opened
 * through ChatLauncher once for each of the chat and backup activities that is registered.
 */
package garrimex.view;

import android.view.View;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import app.chatbot.ChatLauncher;

import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.NetworkDiagnostics;

public class FaqUrlClickListener implements View.OnClickListener{
    public final LeftView context;

    public final String url;


    public FaqUrlClickListener(LeftView context, String url) {
        this.context = context;
        this.url = url;
    }


    @Override
    public void onClick(View v) {
        NetworkDiagnostics.sendStatus = "7";
        StringBuilder buf = new StringBuilder(this.url);
        String qs = "?sdkVersion=";
        // The separator depends on whether the URL already has a query. "a/b" gets "?sdkVersion=",
        // while "a/b?x=1" gets "&sdkVersion=".
        if (this.url.contains("?")) {
            qs = "&sdkVersion=";
        }

        buf.append(qs)
                .append("1.7.4")
                .append("&sdkVersionDetail=")
                .append("1.7.4" + '.' + "5");

        ChatSettings settings = ChatSettings.AppConfig.instance;

        final String sessionUserId = settings.sessionData.userId;
        // A null or blank session user id falls back to the default id. The result is kept on the
        // view so it can be read after the click.
        context.userId = ChatMessageUtils2.isNullOrBlank(sessionUserId)
                ? settings.metadataHolder.defaultUserId
                : sessionUserId;

        // Unlike the user id, the server id gets no fallback.
        context.serverId = settings.sessionData.serverId;

        buf.append("&userId=").append(context.userId);
        buf.append("&serverId=").append(context.serverId);
        String text =buf.toString();

        // The two activity checks are independent, so when both are set the web view is opened
        // twice.
        if (ActivityHolder.chatActivity!=null){
                 System.out.println("Elva setUrlFlag" + " " + "linkText" +
                         " " +"result:" + text);
                   ChatLauncher.openWebView(text,null,"","",1,
                           1);

        }
        if (ActivityHolder.backupActivity!=null){
            System.out.println("Elva setUrlFlag" + " " + "linkText" +
                    " " +"result:" + text);
            ChatLauncher.openWebView(text,null,"","",1,
                    1);
        }

    }
}
