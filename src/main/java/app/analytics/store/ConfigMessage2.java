/*
 * Protocol message holding a config: a label, a version, several boolean options, a nested
 * settings item and a list of AppConfig entries. One shared default instance is registered with
 * the message runtime at class load. Dispatch gives the runtime its schema info, new instances,
 * builders and that default. Static setters change a given instance and record field presence in
 * bitField, while instance getters only read; the entries list starts as the shared empty list and
 * is copied before its first in-place change.
 */
package app.analytics.store;

import java.util.List;
import java.util.Objects;

public final class ConfigMessage2 extends GeneratedMessage<ConfigMessage2, MinePageFragment> implements MessageLiteOrBuilder2 {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    /**
     * Presence bits as used here: 1 version, 2 label, 8 settings, 64 verbose.
     */
    private int bitField;
    private boolean enabled;
    private ProtobufList<AppConfig> entries = (ProtobufList<AppConfig>) (ProtobufList) Defaults.EMPTY_LIST;
    private boolean locked;
    private String label = "";
    private boolean strict;
    private SecondaryItem settings;
    private boolean verbose;
    private int version;

    static {
        ConfigMessage2 configMessage = new ConfigMessage2();
        DEFAULT_INSTANCE = configMessage;
        GeneratedMessage.registerDefaultInstance(ConfigMessage2.class, configMessage);
    }

    // Returns the object asked for by the numbered operation, or null for unsupported ones.
    @Override
    public final Object dispatch(int methodToInvoke, Object obj, Object obj2) {
        // Operation numbers are shifted down by one. 1 returns the byte 1, 3 the schema info, 4 a
        // fresh message, 5 a fresh builder and 6 the default instance; 2, 7 and any other value
        // give null. For example, methodToInvoke 4 becomes i 3 and yields a new ConfigMessage2.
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
                    return new MinePageFragment(null);
                }
                return new ConfigMessage2();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", AppConfig.class, "", "", "", "", ""});
        }
        return (byte) 1;
    }

    public static MinePageFragment newBuilder() {
        return (MinePageFragment) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void setEntry(ConfigMessage2 configMessage2, int i, AppConfig appConfig) {
        Objects.requireNonNull(appConfig);
        ProtobufList<AppConfig> protobufList = configMessage2.entries;
        // The shared empty list is not mutable, so the first write replaces it with this message's
        // own copy and leaves the list other instances share unchanged; set still needs an index
        // that already exists.
        if (!protobufList.isMutable()) {
            configMessage2.entries = GeneratedMessage.mutableCopy(protobufList);
        }
        configMessage2.entries.set(i, appConfig);
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setLabel(ConfigMessage2 configMessage2, String str) {
        // Marks the label present with bit 2 before storing the value.
        configMessage2.bitField |= 2;
        configMessage2.label = str;
    }

    /**
     * Returns the live list held by this message, not a copy.
     */
    public final List<AppConfig> getEntries() {
        return this.entries;
    }

    public final int getEntriesCount() {
        return this.entries.size();
    }

    public final AppConfig getEntry(int i) {
        return this.entries.get(i);
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getVersion() {
        return this.version;
    }

    public final SecondaryItem getSettings() {
        SecondaryItem secondaryItem = this.settings;
        // An unset settings field reads as SecondaryItem's default instance, so this getter does
        // not return null.
        return secondaryItem == null ? SecondaryItem.getDefaultInstance() : secondaryItem;
    }

    public final boolean hasSettings() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasVerbose() {
        return (this.bitField & 64) != 0;
    }

    public final boolean hasVersion() {
        return (this.bitField & 1) != 0;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isStrict() {
        return this.strict;
    }

    public final boolean isVerbose() {
        return this.verbose;
    }
}
