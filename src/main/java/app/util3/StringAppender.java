/*
 * Appends four strings to a builder in argument order, in a single chained call.
 */
package app.util3;

public final class StringAppender {

    public static void appendAll(
            final StringBuilder builder,
            final String s1, final String s2, final String s3, final String s4) {
        builder.append(s1).append(s2).append(s3).append(s4);
    }
}
