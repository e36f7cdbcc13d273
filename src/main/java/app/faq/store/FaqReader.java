package app.faq.store;

import java.util.List;

import app.gift.model.GiftInfo;

/**
 * Read side of the FAQ store. In FaqDao, lookups by id or publish id return a blank GiftInfo for
 * an empty id and null when no row matches.
 */
public interface FaqReader {
    /**
     * @param interfaceSectionId id of the section
     * @return list of FAQ
     */
    List<GiftInfo> getFaqsBySection(String interfaceSectionId);

    /**
     * @param topic topic to look for
     * @return list of GiftInfo(FAQ)
     */
    List<GiftInfo> findFaqsByTopic(String topic);

    /**
     * @param interfaceFaqId id of the FAQ
     * @return the FAQ with the given id
     */
    GiftInfo getFaqById(String interfaceFaqId);

    /**
     * @param publishId publish id of the FAQ
     * @return the FAQ with the given publish id
     */
    GiftInfo getFaqByPublishId(String publishId);

    /**
     * @param topic topic to look for
     * @return returns list of GiftInfo(FAQ) objects
     */
    List<GiftInfo> searchFaqs(String topic);

    /**
     * Marks the FAQ as helpful or not helpful.
     *
     * @param helpful whether the FAQ was found helpful
     * @param interfaceFaqId id of the FAQ
     */
    void setFaqHelpful(boolean helpful, String interfaceFaqId);
}
