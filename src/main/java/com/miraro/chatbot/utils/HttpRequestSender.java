/*
 * Sends one POST per call, with a JSON or form-encoded body, to a URL whose host part is first
 * swapped for serverBase. post keeps the open connection in a field that readResponse then reads
 * and disconnects, so the order is one send method followed by readResponse. A failed send clears
 * that field, and the reply then reads as "".
 */
package com.miraro.chatbot.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;
import java.util.Map;

import org.json.JSONObject;

/**
 * One POST to the help-desk server. The scheme and host of every help-desk URL are replaced by
 * {@link #serverBase}, which the help desk takes from the manifest's SERVER_HOST setting, so the
 * fixed host names reach the server the setting names.
 */
public class HttpRequestSender {
    /**
     * When this is null or empty, every URL is used unchanged.
     */
    public static String serverBase;

    private final String url;
    /** The connection of the last request: httpsConnection for an https address, else httpConnection. */
    public HttpURLConnection httpConnection;
    public HttpsURLConnection httpsConnection;
    private HttpURLConnection connection;

    public HttpRequestSender(String url) {
        this.url = url;
    }

    /**
     * Keeps everything from the first slash after "://" and prefixes it with serverBase minus
     * trailing slashes, so a base ending "/" plus a URL path "/api/dau" gives the base followed by
     * "/api/dau". A URL with no "://", or with no path, gives the bare base.
     */
    public static String resolve(String url) {
        if (serverBase == null || serverBase.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        String rest = path < 0 ? "" : url.substring(path);
        return serverBase.replaceAll("/+$", "") + rest;
    }

    private void post(String contentType, byte[] body) {
        try {
            connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            // Sets 15 s limits both for connecting and for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
                out.flush();
            }
            if (connection instanceof HttpsURLConnection) {
                httpsConnection = (HttpsURLConnection) connection;
            } else {
                httpConnection = connection;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The field is cleared so that readResponse returns "" instead of reading a failed
            // connection.
            connection = null;
        }
    }

    public void sendPostJson(JSONObject json) {
        post("application/json; charset=utf-8", json.toString().getBytes());
    }

    public void postJsonAndFlush(JSONObject json) {
        sendPostJson(json);
    }

    public void sendPostForm(Map params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                // Pairs are joined with "&", and each key and value is URL-encoded, so {"q": "a
                // b"} gives "q=a+b"; a null value is sent as "null".
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        post("application/x-www-form-urlencoded", sb.toString().getBytes());
    }

    /** The response body, or "" when the request failed or the status is not 2xx. */
    public String readResponse() {
        if (connection == null) {
            return "";
        }
        try {
            // Integer division keeps only the hundreds digit, so 204 passes while 302 or 404 give
            // "".
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on every path once the connection is used, so each connection serves one
            // response only.
            connection.disconnect();
        }
    }
}
