package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.file.FileCallback;

/** Shrinks a photo before it is uploaded. */
public final class Compressor {
    private Compressor() {
    }

    /**
     * Compresses one file at a time: a file of at most sizeThreshold KB, or one that is not a
     * decodable image, is passed on as it is; a larger one is scaled to at most 1280 px on its
     * long side and written as a JPEG (quality 80) into targetDir under namer's name.
     */
    public static class Builder {
        public final Context context;
        public int sizeThreshold;
        public String targetDir;
        public FileNameProvider namer;
        public FileCallback callback;
        private File file;

        public Builder(Context context) {
            this.context = context;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void start() {
            File source = file;
            if (callback != null) callback.onStart();
            try {
                File result = compress(source);
                if (callback != null) callback.onSuccess(result);
            } catch (Exception e) {
                if (callback != null) callback.onError(e);
            }
        }

        private File compress(File source) throws Exception {
            if (source.length() <= sizeThreshold * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            options.inSampleSize = 1;
            while (longSide > 1280 * options.inSampleSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                return source;
            }
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            String name = namer != null ? namer.rename(source.getPath()) : source.getName();
            File target = new File(dir, name);
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
