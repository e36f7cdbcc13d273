/*
 * Contract for encoding text into an EncodedMatrix of a given format, width and height, failing
 * with WriterException.
 */
package encoder;

import app.bits.EncodedMatrix;

import java.util.Map;

public interface Encoder {

  EncodedMatrix encode(
      String contents, BarcodeFormat span, int width, int height, Map<HintKey, ?> hints)
      throws WriterException;
}
