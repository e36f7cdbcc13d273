/*
 * Opens a title link in the web view with its title and the "FromBot" tag, like
 * ParentLinkClickListener but with a different log label. The LeftView argument is not kept.
 */
package garrimex.view;

import android.view.View;

import app.analytics.store.ActivityHolder;
import app.chatbot.ChatLauncher;

import com.miraro.chatbot.utils.NetworkDiagnostics;

public class TitleLinkClickListener implements View.OnClickListener{
    public final String url;
    public final String title;

    public TitleLinkClickListener(LeftView context, String url,String title) {
        this.url = url;
        this.title = title;
    }


    @Override
    public void onClick(View v) {
        NetworkDiagnostics.sendStatus = "7";
        // Each registered activity triggers its own launch, so with both set the link opens twice.
        if (ActivityHolder.chatActivity != null) {
            System.out.println("Elva setUrlFlag" + " " + "xzspfwTitle" +
                    " " +"result:" + url);
            ChatLauncher.openWebView(url, null, title, "FromBot", 0,
                    1);
        }
        if (ActivityHolder.backupActivity != null) {
            System.out.println("Elva setUrlFlag" + " " + "xzspfwTitle" +
                    " " +"result:" + url);
                    ChatLauncher.openWebView(url,null,title,"FromBot",0,
                         1);
        }

    }
}
