/*
 * Builds the 95 modules into a boolean array with put, then paints each dark module as a
 * full-height column scale pixels wide, centred in an output at least as wide as the pattern plus
 * two quiet margins.
 */
package linear;

import app.bits.EncodedMatrix;
import encoder.BarcodeFormat;
import encoder.Encoder;
import encoder.HintKey;

import java.util.Map;

/** Draws an EAN-13 barcode: 95 modules (guards, six left digits in L/G code, six right digits in R code). */
public final class Ean13Encoder implements Encoder {
  /** L-code of each digit, 7 modules, high bit first. */
  private static final int[] L_CODES = {0x0D, 0x19, 0x13, 0x3D, 0x23, 0x31, 0x2F, 0x3B, 0x37, 0x0B};
  /** For the first digit: which of the six left digits use the G-code (bit 5 = digit 2). */
  private static final int[] G_PARITY = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

  @Override
  public EncodedMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<HintKey, ?> hints) {
    if (format != BarcodeFormat.EAN_13) {
      throw new IllegalArgumentException("Can only encode EAN_13, but got " + format);
    }
    // Twelve digits get their check digit appended; thirteen digits must already carry the right
    // one.
    if (contents.length() == 12) {
      contents += checkDigit(contents);
    }
    if (!contents.matches("\\d{13}") || checkDigit(contents.substring(0, 12)) != contents.charAt(12) - '0') {
      throw new IllegalArgumentException("Contents is no valid EAN-13 code: " + contents);
    }
    boolean[] modules = new boolean[95];
    int pos = put(modules, 0, 0b101, 3);
    // The first digit is not drawn; it only chooses which left digits use the G code.
    int parity = G_PARITY[contents.charAt(0) - '0'];
    for (int i = 1; i <= 12; i++) {
      int code = L_CODES[contents.charAt(i) - '0'];
      if (i > 6) {
        // Right-half digits use the R code, which is the 7-bit complement of the L code.
        code = ~code & 0x7F;
      } else if ((parity >> (6 - i) & 1) == 1) {
        // The G code is the R code reversed: reversing all 32 bits puts those 7 bits at the top,
        // and shifting right by 25 brings them back down.
        code = Integer.reverse(~code & 0x7F) >>> 25;
      }
      pos = put(modules, pos, code, 7);
      if (i == 6) {
        pos = put(modules, pos, 0b01010, 5);
      }
    }
    put(modules, pos, 0b101, 3);
    Object margin = hints == null ? null : hints.get(HintKey.MARGIN);
    int full = 95 + 2 * (margin == null ? 9 : Integer.parseInt(margin.toString()));
    int outWidth = Math.max(width, full);
    // Example: width 300 with the default margin gives full 113, scale 2 and left (300 - 190) / 2
    // = 55; a width under 113 is widened to 113 with scale 1.
    int scale = outWidth / full;
    int left = (outWidth - 95 * scale) / 2;
    EncodedMatrix matrix = new EncodedMatrix(outWidth, Math.max(1, height));
    for (int m = 0; m < 95; m++) {
      if (modules[m]) {
        for (int x = left + m * scale; x < left + (m + 1) * scale; x++) {
          for (int y = 0; y < matrix.height; y++) {
            matrix.set(x, y);
          }
        }
      }
    }
    return matrix;
  }

  private static int put(boolean[] modules, int pos, int bits, int count) {
    for (int i = count - 1; i >= 0; i--) {
      modules[pos++] = (bits >> i & 1) == 1;
    }
    return pos;
  }

  private static int checkDigit(String twelve) {
    int sum = 0;
    for (int i = 0; i < 12; i++) {
      sum += (twelve.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
    }
    return (10 - sum % 10) % 10;
  }
}
