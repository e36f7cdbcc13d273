/*
 * Resolves the host once, then makes count reachability attempts of up to 2000 ms each, adding up
 * the time of only the attempts that answered. The callback gets one line: the host, its address
 * if it resolved, any exception message, then "ok/count answered", and the average when at least
 * one attempt answered.
 */
package probe;

import java.net.InetAddress;

import common2.MessageEncoder;

/**
 * A reachability probe: tries the host the given number of times and reports how many answered
 * and the average time.
 */
public class RequestTask implements Runnable {
    public interface RequestCallback {
        default void onResult(String text) {
        }
    }

    public final String host;
    public final int count;
    public final MessageEncoder encoder;
    public final RequestCallback callback;

    public RequestTask(String host, int count, MessageEncoder encoder, RequestCallback callback) {
        this.host = host;
        this.count = count;
        this.encoder = encoder;
        this.callback = callback;
    }

    @Override
    public void run() {
        int ok = 0;
        long total = 0;
        StringBuilder text = new StringBuilder(host);
        try {
            InetAddress address = InetAddress.getByName(host);
            text.append(" (").append(address.getHostAddress()).append(")");
            for (int i = 0; i < count; i++) {
                long start = System.currentTimeMillis();
                if (address.isReachable(2000)) {
                    ok++;
                    total += System.currentTimeMillis() - start;
                }
            }
        } catch (Exception e) {
            text.append(" ").append(e.getMessage());
        }
        text.append(": ").append(ok).append('/').append(count).append(" answered");
        // This is the integer average over answered attempts only, and it is skipped when none
        // answered so there is no division by zero; e.g. 3 answers taking 95 ms in all give 31 ms.
        if (ok > 0) text.append(", ").append(total / ok).append(" ms average");
        callback.onResult(text.toString());
    }
}
