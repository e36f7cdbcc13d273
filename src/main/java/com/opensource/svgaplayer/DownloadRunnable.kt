package com.opensource.svgaplayer

import android.net.http.HttpResponseCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

// Downloads the file into memory and hands it to the success callback unless cancelled.
class if__2(
    val for__4: SVGAParser.FileDownloader,
    val new__4: URL,
    val try__4: Ref.BooleanRef,
    val case__4: (InputStream) -> Unit,
    val else__4: (Exception) -> Unit,
) : Runnable {

    override fun run() {
        try {
            if (HttpResponseCache.getInstalled() == null) {
                // Without an installed HttpResponseCache the download is not cached
            }
            // A URL that does not open an HTTP connection returns here, and neither callback runs.
            val httpURLConnection = (new__4.openConnection() as? HttpURLConnection) ?: return
            // 20 s connect limit; no read timeout is set here.
            httpURLConnection.connectTimeout = 20000
            httpURLConnection.requestMethod = "GET"
            httpURLConnection.setRequestProperty("Connection", "close")
            httpURLConnection.connect()
            httpURLConnection.inputStream.use { inputStream ->
                ByteArrayOutputStream().use { outputStream ->
                    val buffer = ByteArray(4096)
                    var len = 0
                    // The flag is checked before each read, so cancelling stops within one
                    // 4096-byte chunk.
                    while (!try__4.element && inputStream.read(buffer, 0, buffer.size).also { len = it } != -1) {
                        outputStream.write(buffer, 0, len)
                    }
                    // A cancelled download returns without calling either callback.
                    if (try__4.element) {
                        return
                    }
                    // The stream is closed once the callback returns, so the callback must read it
                    // synchronously.
                    ByteArrayInputStream(outputStream.toByteArray()).use {
                        case__4(it)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from the success callback also land here, so else__4 may run after
            // case__4.
            e.printStackTrace()
            else__4(e)
        }
    }
}
