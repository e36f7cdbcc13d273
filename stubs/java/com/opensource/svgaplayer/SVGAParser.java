// Stand-in for SVGAPlayer's SVGAParser (com.github.yyued:SVGAPlayer-Android is not served here).
// Reads an SVGA 1.x file (a zip whose movie.spec JSON holds the view box) into an SVGAVideoEntity;
// files it cannot read are reported through onError. Only the members the app calls.
package com.opensource.svgaplayer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util2.DoublePoint;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** The downloader type the download runnable (DownloadRunnable) belongs to. */
    public static class FileDownloader {
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, Object playCallback, String alias) {
        JSONObject viewBox = null;
        try {
            ZipInputStream zip = new ZipInputStream(inputStream);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if ("movie.spec".equals(entry.getName())) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    JSONObject movie = JSON.parseObject(out.toString("UTF-8")).getJSONObject("movie");
                    viewBox = movie == null ? null : movie.getJSONObject("viewBox");
                    break;
                }
            }
            if (closeInputStream) {
                inputStream.close();
            }
        } catch (Exception e) {
            viewBox = null;
        }
        if (callback == null) {
            return;
        }
        if (viewBox == null || viewBox.getDoubleValue("width") <= 0 || viewBox.getDoubleValue("height") <= 0) {
            callback.onError();
            return;
        }
        SVGAVideoEntity entity = new SVGAVideoEntity();
        entity.videoSize = new DoublePoint(0, 0, viewBox.getDoubleValue("width"), viewBox.getDoubleValue("height"));
        callback.onComplete(entity);
    }
}
