package app.faq.db;

/**
 * Columns of the FAQ tables as the stores read them.
 */
public final class FaqColumns {
    /** faqId, publishId, sectionId, title, isValid, isHelpFull. */
    public static final String[] PROJECTION = {"faqId", "publishId", "sectionId", "title", "isValid", "isHelpFull"};
    /** PROJECTION followed by lastUpdateTime, lastUpdateDate and imgUrl. */
    public static final String[] FAQ_COLUMNS = {"faqId", "publishId", "sectionId", "title", "isValid", "isHelpFull",
            "lastUpdateTime", "lastUpdateDate", "imgUrl"};

    private FaqColumns() {
    }
}
