/*
 * Runnable that fetches the advertising id using the context in ActivityHolder and stores it in
 * the given settings' device metadata; any exception is printed and the old value is kept.
 */
package app.chat4;

import com.miraro.chatbot.utils.AdvertisingIdHelper;

import app.analytics.store.ActivityHolder;

public class ConfigLoader implements Runnable {

    public final ChatSettings chatSettings;

    public ConfigLoader(ChatSettings chatSettings) {
        this.chatSettings = chatSettings;
    }

    @Override
    public void run() {
        try {
            String adId = AdvertisingIdHelper.getAdvertisingId(ActivityHolder.context).advertisingId;
            chatSettings.metadataHolder.adId = adId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
