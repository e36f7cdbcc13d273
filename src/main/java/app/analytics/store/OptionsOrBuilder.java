/*
 * Adds read accessors for a version number, a source, its bytes and a config on top of
 * MessageLiteOrBuilder2.
 */
package app.analytics.store;

public interface OptionsOrBuilder extends MessageLiteOrBuilder2 {
    int getVersion();

    Parser2 getSource();

    ProtoType getSourceBytes();

    ProtoType getConfig();
}
