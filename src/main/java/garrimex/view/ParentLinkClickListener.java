/*
 * Opens a parent link in the web view with its title, through ChatLauncher, once for each of the
 * chat and backup activities that is registered. The LeftView argument is not kept.
 */
package garrimex.view;

import android.view.View;

import app.analytics.store.ActivityHolder;
import app.chatbot.ChatLauncher;

import com.miraro.chatbot.utils.NetworkDiagnostics;

public class ParentLinkClickListener implements View.OnClickListener{

    public final String url;
    public final String title;

    public ParentLinkClickListener(LeftView context, String url,String title) {
        this.url = url;
        this.title = title;

    }


    @Override
    public void onClick(View v) {
        // Set before any launch, even when neither activity is registered.
        NetworkDiagnostics.sendStatus = "7";

        if (ActivityHolder.chatActivity!=null){
                 System.out.println("Elva setUrlFlag" + " " + "xzspfwParent" +
                                        " " +"result:" + url);
                                // Passes the title with the "FromBot" tag, and 0 and 1 as the
                                // remaining arguments.
                                ChatLauncher.openWebView(url,null,title,"FromBot",0,
                                        1);
        }
        // Checked separately from the chat activity, so both may open the link.
        if (ActivityHolder.backupActivity!=null){
            System.out.println("Elva setUrlFlag" + " " + "xzspfwParent" +
                    " " +"result:" + url);
            ChatLauncher.openWebView(url,null,title,"FromBot",0,
                    1);
        }

    }
}
