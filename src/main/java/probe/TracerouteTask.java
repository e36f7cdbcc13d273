/*
 * Resolves every address of the host and checks each one once with a 3000 ms reachability check.
 * Each address adds one line to rawResult: the address, then the elapsed milliseconds, or "*" if
 * it did not answer. An exception ends the loop and appends a line with the host and its message,
 * and then the callback receives the result exactly once.
 */
package probe;

import java.net.InetAddress;

import common2.MessageEncoder;

/**
 * The route check of the help desk: resolves the host and checks each of its addresses, reporting
 * one line per address.
 */
public class TracerouteTask implements Runnable {
    public interface TracerouteCallback {
        void onResult(TracerouteResult result);
    }

    public static class TracerouteResult {
        public String resultText;
        public final StringBuilder rawResult = new StringBuilder();
    }

    public final String host;
    public final MessageEncoder encoder;
    public final TracerouteCallback callback;

    public TracerouteTask(String host, MessageEncoder encoder, TracerouteCallback callback) {
        this.host = host;
        this.encoder = encoder;
        this.callback = callback;
    }

    @Override
    public void run() {
        TracerouteResult result = new TracerouteResult();
        try {
            // getAllByName throws for a host it can't resolve, so in that case the error line is
            // the only line in rawResult.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                long start = System.currentTimeMillis();
                boolean reached = address.isReachable(3000);
                result.rawResult.append(address.getHostAddress()).append(reached
                        ? " " + (System.currentTimeMillis() - start) + " ms" : " *").append('\n');
            }
        } catch (Exception e) {
            result.rawResult.append(host).append(": ").append(e.getMessage()).append('\n');
        }
        callback.onResult(result);
    }
}
