package app.faq.store;

import java.util.List;

import org.json.JSONArray;

import app.gift.model.RemoteGift;

/**
 * Section writes and lookups; FaqDao implements this and FaqReader over one shared database.
 */
public interface SectionStore {


    /**
     * Replaces the stored sections and their FAQs with the given ones.
     *
     * @param interfaceDump json array of sections
     * @return true if at least one valid section was saved else false
     */
    boolean saveSections(JSONArray interfaceDump);

    void clearSections();

    List<RemoteGift> getSectionsById(String parentId);

    List<RemoteGift> getAllSections();

    RemoteGift getSectionById(String sectionId);
}
