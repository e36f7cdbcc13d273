// Stand-in for the okgo HTTP client (not served): transfer progress of a request.
package com.lzy.okgo.model;

public class Progress {
    public String tag;
    public String url;
    public long totalSize;
    public long currentSize;
    public float fraction;
}
