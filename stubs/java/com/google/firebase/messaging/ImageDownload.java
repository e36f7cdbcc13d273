// Stand-in for Firebase Messaging's notification image download (package-private in the served AAR):
// the image URL and the stream opened for it.
package com.google.firebase.messaging;

import java.io.InputStream;
import java.net.URL;

public class ImageDownload {
    public final URL url;
    public volatile InputStream inputStream;

    public ImageDownload(URL url) {
        this.url = url;
    }
}
