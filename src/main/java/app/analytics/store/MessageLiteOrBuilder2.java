/*
 * Declares a single accessor for an OptionsOrBuilder. The message classes in this package declare
 * that they implement it.
 */
package app.analytics.store;

public interface MessageLiteOrBuilder2 {
    OptionsOrBuilder getOptions();
}
