/*
 * Protocol message for a named list of pages with a count and start and end times in microseconds.
 * A default instance is registered at class load. Dispatch serves the runtime's numbered
 * operations and returns a PageListBuilder when a builder is requested. The static helpers that
 * PageListBuilder calls change a given instance: the list helpers go through ensureMutable so the
 * shared empty list is copied before its first change, and the scalar setters set a presence bit
 * along with the value. Instance getters only read.
 */
package app.analytics.store;

import java.util.List;
import java.util.Objects;

public final class PageListMessage extends GeneratedMessage<PageListMessage, PageListBuilder> implements MessageLiteOrBuilder2 {
    private static final PageListMessage DEFAULT_INSTANCE;
    /**
     * Presence bits as used here: 1 name, 2 startTimeMicros, 4 endTimeMicros, 8 count.
     */
    private int bitField;
    private int count;
    private long endTimeMicros;
    private String name = "";
    private ProtobufList<Page> pages = (ProtobufList<Page>) (ProtobufList) Defaults.EMPTY_LIST;
    private long startTimeMicros;

    static {
        PageListMessage pageListMessage = new PageListMessage();
        DEFAULT_INSTANCE = pageListMessage;
        GeneratedMessage.registerDefaultInstance(PageListMessage.class, pageListMessage);
    }

    public static void resetPages(PageListMessage pageListMessage) {
        // Restores the shared empty list rather than clearing the current one.
        pageListMessage.pages = (ProtobufList<Page>) (ProtobufList) Defaults.EMPTY_LIST;
    }

    // Returns the object asked for by the numbered operation, or null for unsupported ones.
    @Override
    public final Object dispatch(int methodToInvoke, Object obj, Object obj2) {
        // Operations: 1 gives byte 1, 3 the schema info, 4 a new message, 5 a new builder and 6
        // the default; any other value gives null. For instance, methodToInvoke 6 becomes i 5 and
        // returns the default instance.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new PageListBuilder((AssetWriter) null);
                }
                return new PageListMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", Page.class, "", "", "", ""});
        }
        return (byte) 1;
    }

    public static void addAllPages(PageListMessage pageListMessage, Iterable iterable) {
        pageListMessage.ensureMutable();
        // The copy is made before adding, so the items go onto this message's own list.
        AbstractMessageLite.addAll(iterable, pageListMessage.pages);
    }

    public static void addPage(PageListMessage pageListMessage, Page page) {
        // A null page throws before the list is copied or changed.
        Objects.requireNonNull(page);
        pageListMessage.ensureMutable();
        pageListMessage.pages.add(page);
    }

    // Replaces the page list with a mutable copy before the first change.
    public final void ensureMutable() {
        // Every list mutator here calls this first; without it, the first change would go to the
        // shared, immutable empty list.
        ProtobufList<Page> protobufList = pages;
        if (!protobufList.isMutable()) {
            pages = GeneratedMessage.mutableCopy(protobufList);
        }
    }

    public static PageListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PageListBuilder newBuilder() {
        return (PageListBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void removePage(PageListMessage pageListMessage, int i) {
        pageListMessage.ensureMutable();
        // Removes by index, and later pages shift down one place.
        pageListMessage.pages.remove(i);
    }

    public static void setEndTimeMicros(PageListMessage pageListMessage, long j) {
        // Bit 4 marks endTimeMicros present, so a value of 0 still counts as set.
        pageListMessage.bitField |= 4;
        pageListMessage.endTimeMicros = j;
    }

    public static void setName(PageListMessage pageListMessage, String str) {
        // Null is rejected before presence bit 1 is set, so a failed call leaves the message
        // unchanged.
        Objects.requireNonNull(str);
        pageListMessage.bitField |= 1;
        pageListMessage.name = str;
    }

    public static void setPage(PageListMessage pageListMessage, int i, Page page) {
        Objects.requireNonNull(page);
        pageListMessage.ensureMutable();
        // Needs an index that already exists; addPage is the way to grow the list.
        pageListMessage.pages.set(i, page);
    }

    public static void setStartTimeMicros(PageListMessage pageListMessage, long j) {
        pageListMessage.bitField |= 2;
        pageListMessage.startTimeMicros = j;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getEndTimeMicros() {
        return this.endTimeMicros;
    }

    public final String getName() {
        return this.name;
    }

    public final Page getPage(int i) {
        return this.pages.get(i);
    }

    public final int getPagesCount() {
        return this.pages.size();
    }

    public final List<Page> getPages() {
        return this.pages;
    }

    public final long getStartTimeMicros() {
        return this.startTimeMicros;
    }

    public final boolean hasCount() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasEndTimeMicros() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasStartTimeMicros() {
        return (this.bitField & 2) != 0;
    }
}
