package com.miraro.chatbot;

/**
 * Opens a section of the FAQ that is stored on the device.
 */
public class OpenFaqSectionTask implements Runnable {
    public final FAQActivity activity;
    public final String sectionId;

    public OpenFaqSectionTask(FAQActivity activity, String sectionId) {
        this.activity = activity;
        this.sectionId = sectionId;
    }

    @Override
    public void run() {
        activity.openFaq(sectionId);
    }
}
