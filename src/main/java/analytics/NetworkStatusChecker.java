/*
 * Checks device connectivity and opens preconfigured HTTP connections. shouldUseAlternateSession
 * reports whether an active network is connected, and openHttpConnection returns an
 * HttpURLConnection with default caching off, fixed timeouts and no automatic redirects.
 */
package analytics;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

public final class NetworkStatusChecker extends PagerFragment {
    public NetworkStatusChecker(MeasurementManager measurementManager) {
        super(measurementManager);
    }

    public final boolean shouldUseAlternateSession() {
        ensureInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) ((com.google.android.gms.measurement.internal.new__2) this.context).for__4.getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        // A missing ConnectivityManager or a SecurityException while reading the active network
        // leaves networkInfo null, so the method returns false.
        if (connectivityManager != null) {
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
            }
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final HttpURLConnection openHttpConnection(URL url) throws IOException {
        URLConnection openConnection = url.openConnection();
        if (openConnection instanceof HttpURLConnection) {
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            httpURLConnection.setDefaultUseCaches(false);
            Objects.requireNonNull((com.google.android.gms.measurement.internal.new__2) this.context);
            // Connect timeout is 60000 ms (60 s) and read timeout 61000 ms (61 s); the checks
            // before each only require the context to be non-null.
            httpURLConnection.setConnectTimeout(60000);
            Objects.requireNonNull((com.google.android.gms.measurement.internal.new__2) this.context);
            httpURLConnection.setReadTimeout(61000);
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setDoInput(true);
            return httpURLConnection;
        }
        // A non-HTTP connection, such as one for a file: URL, ends in this IOException instead of
        // being returned.
        throw new IOException("Failed to obtain HTTP connection");
    }
}
