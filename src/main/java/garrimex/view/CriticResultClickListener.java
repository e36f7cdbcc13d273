/*
 * Handles clicks on the critic-result view of a message row. It reads an "id" query parameter from
 * the upload message's avatarUrl and looks up the matching item through ProviderSelector. When the
 * item exists, it hands a prepared FaqDialog to the shared ChatAlertManager and signals that
 * manager's handler.
 */
package garrimex.view;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import app.chat4.ChatAlertManager;
import app.gift.model.GiftInfo;
import app.message.UploadMessage;
import app.providers.ProviderSelector;

import dialog.FaqDialog;

import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.ResourceUtil;

public class CriticResultClickListener implements View.OnClickListener{
    public final LeftView  view;
    public CriticResultClickListener( LeftView view){
        this.view=view;
    }
    public void onClick(View v) {
        // The view id is resolved by name at runtime, and clicks on any other view are ignored.
        if (v.getId() == ResourceUtil.getResourceId((Activity) view.activity, "id", "garrimex_msg_critic_result")) {
            // The cast throws if the message is another type. A null message passes the cast and
            // is caught by the check below.
            UploadMessage uploadMessage=(UploadMessage) view.message;
            if (uploadMessage!=null) {
                // The URL needs exactly one "?". For "a?id=abc" the pieces are "a" and "id=abc",
                // then "id" and "abc", which gives skuType "abc". A query such as "id=a&b=c"
                // splits into three parts and is skipped.
                String[] tmp1= uploadMessage.avatarUrl.split("\\?");
                String skuType = null;
                if (tmp1.length==2){
                    String[] idTmp= tmp1[1].split("=");
                    if (idTmp.length==2&& ChatMessageUtils2.equalsNonNull("id", idTmp[0])){
                        skuType=idTmp[1].trim();
                    }
                }
                // A missing or blank id stops here with no lookup.
                if (!ChatMessageUtils2.isNullOrBlank(skuType)) {
                    ProviderSelector providerSelector=new ProviderSelector(0);
                    GiftInfo info= providerSelector.getItem(skuType);
                    // An unknown id returns null and no dialog is shown.
                    if (info != null) {
                        ChatAlertManager alertManager = ChatAlertManager.getInstance();
                        // Assigned before the message is sent, so the handler already has the
                        // dialog when it runs.
                        alertManager.dialogHolder = new FaqDialog((Activity) view.activity, info.giftId,
                                (UploadMessage) view.message);
                        // the manager's handler shows the prepared dialog
                        Message message = Message.obtain();
                        message.what = 0;
                        ChatAlertManager.messageHandler.sendMessage(message);
                    }
                }
            }



        }
    }
}
