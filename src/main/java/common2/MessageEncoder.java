package common2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import callbacks.StringBuilderUtils;

import draw.DrawTarget;

import encoder.CodewordEncoder;
import encoder.EncoderContext;

import lifecycle.LifecycleComponent;
import lifecycle.OwnerCallback;
import lifecycle.OwnerStartCallback;

import app.analytics.store.AssetWriter;

public class MessageEncoder implements OwnerStartCallback, OwnerCallback, CodewordEncoder {
    public static volatile Handler mainHandler;

    public MessageEncoder(int capacity) {
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder builder = StringBuilderUtils.newBuilder('\u0000');
        while (context.hasMoreCharacters()) {
            builder.append(context.getCurrentChar());
            context.pos++;
            // Leave this encodation as soon as another mode is a better fit
            if (AssetWriter.lookAhead(context.message, context.pos, 5) != 5) {
                context.newEncoding = 0;
                break;
            }
        }
        int length = (builder.length() - 1) + context.getCodewordCount() + 1;
        context.updateSymbolInfo(length);
        boolean spaceLeft = context.symbolInfo.dataCapacity - length > 0;
        if (context.hasMoreCharacters() || spaceLeft) {
            // Length prefix: one byte up to 249, two bytes up to 1555
            int messageLength = builder.length() - 1;
            if (messageLength <= 249) {
                builder.setCharAt(0, (char) messageLength);
            } else if (messageLength > 1555) {
                throw new IllegalStateException("Message length not in valid ranges: " + messageLength);
            } else {
                builder.setCharAt(0, (char) ((messageLength / 250) + 249));
                builder.insert(1, (char) (messageLength % 250));
            }
        }
        int messageLength2 = builder.length();
        int i = 0;
        while (i < messageLength2) {
            char character = builder.charAt(i);
            // Pseudo-random 255-state scrambling of each codeword
            int codeWordNumber = context.getCodewordCount() + 1;
            int codeWord = character + (((codeWordNumber * 149) % 255) + 1);
            if (codeWord > 255) {
                codeWord -= 256;
            }
            context.codewords.append((char) codeWord);
            i++;
        }
    }

    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (MessageEncoder.class) {
            if (mainHandler == null) {
                mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    @Override
    public void onOwnerEvent(LifecycleComponent owner) {
    }

    @Override
    public void onActivity(Activity activity) {
    }

    @Override
    public void dispatchStart(LifecycleComponent owner) {
        owner.onStart();
    }

    public void write(DrawTarget stream, float startX, float controlY, float endX) {
        throw null;
    }
}
