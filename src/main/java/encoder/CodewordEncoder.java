/*
 * One encoding step, given the shared EncoderContext; it returns nothing.
 */
package encoder;

public interface CodewordEncoder {
    void encode(EncoderContext context);
}
