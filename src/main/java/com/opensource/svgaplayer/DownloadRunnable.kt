package com.opensource.svgaplayer

import android.net.http.HttpResponseCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

// Downloads the file into memory and hands it to the success callback unless cancelled.
class DownloadRunnable(
    val downloader: SVGAParser.FileDownloader,
    val url: URL,
    val cancelled: Ref.BooleanRef,
    val complete: (InputStream) -> Unit,
    val failure: (Exception) -> Unit,
) : Runnable {

    override fun run() {
        try {
            if (HttpResponseCache.getInstalled() == null) {
                // Without an installed HttpResponseCache the download is not cached
            }
            // A URL that does not open an HTTP connection returns here, and neither callback runs.
            val httpURLConnection = (url.openConnection() as? HttpURLConnection) ?: return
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
                    while (!cancelled.element && inputStream.read(buffer, 0, buffer.size).also { len = it } != -1) {
                        outputStream.write(buffer, 0, len)
                    }
                    // A cancelled download returns without calling either callback.
                    if (cancelled.element) {
                        return
                    }
                    // The stream is closed once the callback returns, so the callback must read it
                    // synchronously.
                    ByteArrayInputStream(outputStream.toByteArray()).use {
                        complete(it)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from the success callback also land here, so failure may run after
            // complete.
            e.printStackTrace()
            failure(e)
        }
    }
}
