/*
 * Runnable that starts FAQActivity with showType 2, the user name and id, an optional isFromOP
 * boolean, the custom data string when flagged, and the flag map through ChatLauncher.copyExtras.
 * It reads ChatLauncher.currentActivity when run() executes, and any exception is printed and
 * swallowed.
 */
package app.chatbot;

import android.content.Intent;

import com.miraro.chatbot.FAQActivity;

import java.util.HashMap;
import java.util.Map;

public final class FaqLauncher implements Runnable {
    public final HashMap extras;
    public final Map extraFlags;
    public final String customData;
    public final String userName;
    public final String userId;
    public final boolean hasCustomData;

    @Override
    public void run() {
        try {
            Intent intent = new Intent(ChatLauncher.currentActivity, FAQActivity.class);
            intent.putExtra("showType", 2);
            intent.putExtra("userName", this.userName);
            intent.putExtra("userId", this.userId);
            // extras must be non-null and any isFromOP value a Boolean; otherwise the exception is
            // caught and no activity starts. An absent key adds no extra.
            Boolean fromOp = (Boolean)this.extras.get("isFromOP");
            if (fromOp != null) {
                intent.putExtra("isFromOP", fromOp.booleanValue());
            }

            if (this.hasCustomData) {
                intent.putExtra("customData", this.customData);
            }

            ChatLauncher.copyExtras(this.extraFlags, intent);
            ChatLauncher.currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public FaqLauncher(String userName, String userId, HashMap extras, boolean hasCustomData, String customData, Map extraFlags) {
        this.userName = userName;
        this.userId = userId;
        this.extras = extras;
        this.hasCustomData = hasCustomData;
        this.customData = customData;
        this.extraFlags = extraFlags;
    }
}
