// Stand-in for the Zego Express SDK (a camera device and media server that can't be had here): only the members the app calls; no media.
package im.zego.zegoexpress.utils;

import android.graphics.Bitmap;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

// Stand-in for the Zego Express SDK (not served here): calls a handler held as Object through its public
// method that takes the given arguments.
public class ZegoCallbackHelpers {
    public static void callMediaVideoFrameMethod(Object handler, ZegoMediaPlayer player, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param) {
        call(handler, player, data, dataLength, param);
    }

    public static void callMediaPlayerSnapshotMethod(Object handler, int errorCode, Bitmap image) {
        call(handler, errorCode, image);
    }

    private static void call(Object handler, Object... args) {
        for (Method m : handler.getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (m.getDeclaringClass() == Object.class || types.length != args.length) continue;
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                Class<?> t = types[i] == int.class ? Integer.class : types[i];
                fits = args[i] == null ? !types[i].isPrimitive() : t.isInstance(args[i]);
            }
            if (!fits) continue;
            try {
                m.invoke(handler, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
    }
}
