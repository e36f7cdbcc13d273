/*
 * Builder that edits a PageListMessage, starting from the shared default instance. While isShared
 * is set, each mutator first calls copyOnWrite, so the first change goes to a private copy. It
 * then calls PageListMessage's matching static helper and returns this for chaining. Getters read
 * the current message directly.
 */
package app.analytics.store;

import java.util.Collections;
import java.util.List;

public final class PageListBuilder extends MessageBuilderBase<PageListMessage, PageListBuilder> {

    public PageListBuilder() {
        super(PageListMessage.getDefaultInstance());
    }

    /**
     * Ignores its argument and starts from the same default as the no-argument constructor.
     */
    public PageListBuilder(AssetWriter assetWriter) {
        super(PageListMessage.getDefaultInstance());
    }

    /**
     * A read-only view over the message's list; the pages are not copied.
     */
    public final List<Page> getUnmodifiablePages() {
        return Collections.unmodifiableList(((PageListMessage) message).getPages());
    }

    public final int getPageCount() {
        return message.getPagesCount();
    }

    public final PageListBuilder removePage(int i) {
        // Clearing isShared after the copy makes later mutations skip copyOnWrite.
        if (isShared) {
            copyOnWrite();
            isShared = false;
        }
        PageListMessage.removePage(message, i);
        return this;
    }

    public final String getName() {
        return message.getName();
    }

    public final PageListBuilder setName(String str) {
        if (isShared) {
            copyOnWrite();
            isShared = false;
        }
        PageListMessage.setName(message, str);
        return this;
    }

    public final long getStartTimeMicros() {
        return message.getStartTimeMicros();
    }

    public final long getEndTimeMicros() {
        return message.getEndTimeMicros();
    }

    public final Page getPage(int i) {
        return message.getPage(i);
    }

    public final PageListBuilder setPage(int i, Page page) {
        if (isShared) {
            copyOnWrite();
            isShared = false;
        }
        PageListMessage.setPage(message, i, page);
        return this;
    }

    public final PageListBuilder addPage(PageBuilder pageBuilder) {
        if (isShared) {
            copyOnWrite();
            isShared = false;
        }
        // Builds the given PageBuilder at this point and adds the resulting Page.
        PageListMessage.addPage(message, pageBuilder.build());
        return this;
    }
}
