// Stand-in for Firebase Messaging's notification image download (the library is not in the build):
// the image URL and the stream opened for it.
package com.google.firebase.messaging;

import java.io.InputStream;
import java.net.URL;

public class while__2 {
    public final URL for__4;
    public volatile InputStream try__4;

    public while__2(URL url) {
        this.for__4 = url;
    }
}
