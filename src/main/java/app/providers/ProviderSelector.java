/*
 * Chooses one of three FAQ storage back ends by an integer mode and routes lookups to it. The
 * constructor tries setup once, and later calls go through checkAvailable, which checks a
 * mode-specific app-config flag and retries setup while it has not yet succeeded. Two fields hold
 * the back end: provider answers single-item, per-section and topic lookups, and reader saves and
 * lists sections. Lookups return null, not a store result, when the flag is off or setup keeps
 * failing.
 */
package app.providers;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import app.faq.store.FaqDao;
import app.faq.store.FaqReader;
import app.faq.store.SectionStore;
import app.faq.store.SimpleFaqStore;
import app.faq.store.SqliteFaqStore;
import app.gift.model.GiftInfo;

import java.util.List;

import org.json.JSONArray;

public class ProviderSelector {
    /**
     * Both store fields stay null until initialize succeeds. Each is built from the same store
     * class, with argument 1 for reader and 0 for provider.
     */
    public SectionStore reader;
    public FaqReader provider;
    /**
     * Selects the back end: 0 uses SimpleFaqStore, 1 uses FaqDao, and any other value uses
     * SqliteFaqStore.
     */
    public final int mode;
    /**
     * Holds the result of the latest initialize, and checkAvailable re-runs setup only while this
     * is false.
     */
    public boolean available;

    public ProviderSelector(int mode) {
        this.mode = mode;

        // Every branch does the same thing, so any mode gets one setup attempt here. A failure is
        // not thrown but recorded in available.
        switch (mode) {
            case 1:
                available = initialize();
                break;
            case 2:
                available = initialize();
                break;
            default:
                available = initialize();
        }
    }

    /**
     * Setup needs ActivityHolder.currentActivity to be non-null at call time. With no current
     * activity, or if a store constructor throws (the exception is printed), it returns false so
     * that a later checkAvailable can try again.
     */
    public final boolean initialize() {
        switch (mode) {
            case 0:
                try {
                    var activity = ActivityHolder.currentActivity;
                    if (activity != null) {
                        provider = new SimpleFaqStore(0);
                        reader = new SimpleFaqStore(1);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            case 1:
                try {
                    var activity = ActivityHolder.currentActivity;
                    if (activity != null) {
                        provider = new FaqDao(0);
                        reader = new FaqDao(1);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            default:
                try {
                    var activity = ActivityHolder.currentActivity;
                    if (activity != null) {
                        provider = new SqliteFaqStore(0);
                        reader = new SqliteFaqStore(1);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
        }
    }

    public final boolean checkAvailable() {
        switch (mode) {
            case 0:
                // The gating flag differs by mode: mode 0 needs isEnabled, mode 1 needs isOpen,
                // and others need isLogging. With the flag off, the result is false and no setup
                // is attempted, even when the stores already exist.
                if(ChatSettings.AppConfig.instance.isEnabled) {
                    if (!available) {
                        available = initialize();
                    }
                    if (available) {
                        return true;
                    }
                }
                return false;
            case 1:
                if(ChatSettings.AppConfig.instance.isOpen) {
                    if (!available) {
                        available = initialize();
                    }
                    if (available) {
                        return true;
                    }
                }
                return false;
            default:
                if(ChatSettings.AppConfig.instance.isLogging) {
                    if (!available) {
                        available = initialize();
                    }
                    if (available) {
                        return true;
                    }
                }
                return false;
        }
    }

    /**
     * Writes sections through reader without calling checkAvailable first, so it relies on an
     * earlier successful initialize having set reader. The boolean is whatever saveSections
     * reports.
     */
    public boolean loadArray(JSONArray jsonArray) {
        switch (mode) {
            case 1:
                return reader.saveSections(jsonArray);
            case 2:
                return reader.saveSections(jsonArray);
            default:
                return reader.saveSections(jsonArray);
        }
    }

    /**
     * Returns null when checkAvailable is false, and otherwise asks provider for the single entry.
     */
    public GiftInfo getItem(String id) {
        switch (mode) {
            case 0:
                if(checkAvailable())
                    return provider.getFaqById(id);
                return null;
            default:
                if(checkAvailable())
                    return provider.getFaqById(id);
                return null;
        }
    }

    /**
     * Unlike the other lookups, this one reads from reader rather than provider.
     */
    public List getList(){
        switch (mode) {
            case 0:
                if(checkAvailable())
                    return reader.getAllSections();
                return null;
            default:
                if(checkAvailable())
                    return reader.getAllSections();
                return null;
        }
    }

    public List searchList(String uid){
        switch (mode) {
            case 0:
                if(checkAvailable())
                    return provider.getFaqsBySection(uid);
                return null;
            case 1:
                if(checkAvailable())
                    return provider.getFaqsBySection(uid);
                return null;
            default:
                if(checkAvailable())
                    return provider.getFaqsBySection(uid);
                return null;
        }
    }

    /**
     * Uses the same availability gate as the switch-based lookups, and passes the keyword
     * unchanged to provider.
     */
    public List<GiftInfo> getMatches(String keyword) {
        if(!checkAvailable())
            return null;
        return provider.findFaqsByTopic(keyword);
    }
}
