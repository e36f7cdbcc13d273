/*
 * Holds the status code, message and data text of a reply from a "ref/..." path. The data stays
 * raw text for the caller to parse.
 */
package com.galnovo.common.http;

/**
 * A reply of the "ref/..." paths: {statusCode, message, data}.
 */
public class JsonRef {
    private int statusCode;
    private String message;
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
