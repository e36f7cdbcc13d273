/*
 * Opens FAQ content from the current FAQ activity, choosing the path by the runtime type of
 * ChatContext.state. A RemoteGift opens a section inside that activity. A GiftInfo launches
 * WebViewActivity with an intent carrying session identity, with a fallback for each value, a URL
 * built from the gift name, and display flags copied from the activity. A click does nothing when
 * no FAQ activity is registered or the state is neither type.
 */
package garrimex.view;

import android.content.Intent;
import android.view.View;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;
import app.chat4.ChatSettings;
import app.gift.model.GiftInfo;
import app.gift.model.RemoteGift;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.OpenFaqSectionTask;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.utils.ChatMessageUtils2;

public class ElvaWebViewClickListener implements View.OnClickListener {
    public final ChatContext state;

     public ElvaWebViewClickListener(ChatContext state){
         this.state = state;
     }

    public void onClick(View view) {
        // Static reference to the FAQ activity. When it is null the click is ignored.
        FAQActivity faqActivity = ActivityHolder.faqActivity;
        if (faqActivity != null) {
            if (state.state instanceof RemoteGift) {
                RemoteGift remoteGift = (RemoteGift) state.state;
                // Local items run OpenFaqSectionTask on the UI thread; other items go through
                // openFaq.
                if (remoteGift.local) {
                    faqActivity.runOnUiThread (new OpenFaqSectionTask(faqActivity, remoteGift.name));


                } else {
                    faqActivity.openFaq(remoteGift.name);
                }


            }
            else if (state.state instanceof GiftInfo) {
                GiftInfo giftInfo = (GiftInfo) state.state;
                String giftId = giftInfo.giftName;

                // The gift name is used both to build the URL and as the faqId extra.
                String metadataParseId = giftInfo.giftName;



                // Session values come from the shared settings instance and are read afresh on
                // every click.
                ChatSettings settings = ChatSettings.AppConfig.instance;
                final String userId2;
                final String sessionUserId = settings.sessionData.userId;
                // A null or blank session user id falls back to the metadata holder's default id.
                userId2 = ChatMessageUtils2.isNullOrBlank(sessionUserId)
                        ? settings.metadataHolder.defaultUserId
                        : sessionUserId;

                final String userName;
                final String userNameTmp = settings.sessionData.userName;
                // A null or blank name becomes "anonymous".
                userName = ChatMessageUtils2.isNullOrBlank(userNameTmp)
                        ? "anonymous"
                        : userNameTmp;

                final String serverId;
                final String serverIdTmp = settings.sessionData.serverId;
                // A null or blank server id becomes "-1".
                serverId = ChatMessageUtils2.isNullOrBlank(serverIdTmp)
                        ? "-1"
                        : serverIdTmp;
                final String parseId;
                final String parseIdTmp = settings.sessionData.parseId;
                // A null or blank parse id becomes "0".
                parseId = ChatMessageUtils2.isNullOrBlank(parseIdTmp)
                        ? "0"
                        : parseIdTmp;


                  String url= ChatMqttClient.buildFaqUrlWithId(metadataParseId);
                Intent intent = new Intent(faqActivity, WebViewActivity.class);
                intent.putExtra("userName", userName);
                // Passed as a resource name string, not a resource id.
                String userPic = "garrimex_default_player_elva";
                intent.putExtra("userPic", userPic);
                intent.putExtra("userId", userId2);
                intent.putExtra("serverId", serverId);
                intent.putExtra("parseId", parseId);
                intent.putExtra("customData", faqActivity.customData);
                intent.putExtra("openElvaFaq", true);
                intent.putExtra("showType", 1);
                intent.putExtra("url",url);
                intent.putExtra("faqId",metadataParseId);
                intent.putExtra("reqType",0);
                intent.putExtra("sourceType",2);

                // fromOp is always sent, while the four flags below are added only when true, so a
                // receiver sees a missing extra for false.
                intent.putExtra("isFromOP", faqActivity.fromOp);
                if (faqActivity.showContactButton)
                    intent.putExtra("showContactButtonFlag", true);

                if (faqActivity.hideContactButton)
                    intent.putExtra("hideContactButtonFlag", true);

                if (faqActivity.showConversation)
                    intent.putExtra("showConversationFlag", true);

                if (faqActivity.directConversation)
                    intent.putExtra("directConversation", true);
                // Started from the FAQ activity, which also supplies the intent's context.
                faqActivity.startActivity(intent);
            }

        }

    }
}
