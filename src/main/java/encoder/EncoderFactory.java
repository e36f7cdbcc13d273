/*
 * Dispatches an encode request to a writer chosen from the BarcodeFormat. A new writer is created
 * on every call, so no state carries between requests. The writer receives the content, format,
 * size and hints unchanged. Its result is returned directly, and any WriterException it throws
 * passes through.
 */
package encoder;

import app.bits.EncodedMatrix;
import app.call.ImMessageHandler2;
import app.enums.ChatMessageAction;
import util.executor.ThreadUtils;
import writer.ActivityChecker;
import writer.ActivityUtil;
import writer.ByteWriter;
import writer.DataWriter;
import writer.NumberWriter;
import writer.TextWriter;
import writer.VipSuccessDialogDismissTask;

import java.util.Map;

public final class EncoderFactory implements Encoder {

  @Override
  public EncodedMatrix encode(
      String content, BarcodeFormat format, int width, int height, Map<HintKey, ?> hints)
      throws WriterException {
    final Encoder encoder;
    // the writer is picked by the format's position in BarcodeFormat
    switch (format.ordinal()) {
      case 0:
        encoder = new ChatMessageAction(6);
        break;
      case 1:
        encoder = new ByteWriter();
        break;
      case 2:
        encoder = new NumberWriter();
        break;
      case 3:
        encoder = new TextWriter();
        break;
      case 4:
        encoder = new DataWriter();
        break;
      case 5:
        encoder = new ThreadUtils(9);
        break;
      case 6:
        encoder = new ActivityChecker(0);
        break;
      case 7:
        encoder = new VipSuccessDialogDismissTask();
        break;
      case 8:
        encoder = new ActivityUtil();
        break;
      case 10:
        encoder = new ChatMessageAction(8);
        break;
      case 11:
        encoder = new ThreadUtils(10);
        break;
      case 14:
        encoder = new ImMessageHandler2(11);
        break;
      case 15:
        encoder = new ActivityChecker(1);
        break;
      // Reordering the BarcodeFormat constants silently changes which writer each format gets.
      default:
        // Unsupported formats fail with an unchecked exception rather than with WriterException.
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    return encoder.encode(content, format, width, height, hints);
  }
}
