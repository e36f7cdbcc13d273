// Stand-in for the app's backend (not reachable): a small HTTP server on loopback that keeps real
// state and computes its answers from the requests. Run main() for the start command, or
// start()/stop() in-process from tests.
//
// URL scheme (what HttpClient sends):
//   SERVER_HOST/appapi/?service=Module.method&...   GET query or POST form; answered by routes()
//   SERVER_HOST/<path>                               "eas/...", "ref/...", "trade/..."; answered by paths()
// Adding an endpoint: write a handler (Call -> Reply) in a module class (e.g. UserModule) and
// register it in that module's register(); a new module gets one line in the constructor below.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;

    /** Answers one request. */
    public interface Handler {
        Reply handle(Call call);
    }

    public final State state = new State();
    /** The customer-service desk (HelpDeskModule). */
    public HelpDeskModule helpDesk;
    /** Blocks, update check and appeals (SettingsModule). */
    public SettingsModule settings;
    /** Certification, host verification and families (CertModule). */
    public CertModule cert;
    /** Who follows whom (FollowModule). */
    public FollowModule follow;
    /** Appointments (AppointmentModule). */
    public AppointmentModule appointments;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    private final int port;
    private HttpServer server;

    public StandInServer(int port) {
        this.port = port;
        HomeModule.register(this);
        LoginModule.register(this);
        UserModule.register(this);
        TradeModule.register(this);
        VipModule.register(this);
        CashModule.register(this);
        MatchModule.register(this);
        LiveModule.register(this);
        HelpDeskModule.register(this);
        SettingsModule.register(this);
        StatsModule.register(this);
        ImModule.register(this);
        TweetModule.register(this);
        ProfileModule.register(this);
        CertModule.register(this);
        PhotoModule.register(this);
        AlbumModule.register(this);
        SocialModule.register(this);
        FollowModule.register(this);
        GiftModule.register(this);
        RankModule.register(this);
        AppointmentModule.register(this);
        DynamicModule.register(this);
        RecordModule.register(this);
        FacebookModule.register(this);
    }

    /** Registers a "Module.method" service; names match without regard to case. */
    public void route(String service, Handler handler) {
        routes.put(service.toLowerCase(Locale.ROOT), handler);
    }

    /** Registers a REST-style path such as "eas/message/send" (no leading slash). */
    public void path(String path, Handler handler) {
        paths.put(path, handler);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server == null ? port : server.getAddress().getPort();
    }

    /** The last sms code issued for this phone number, or null. */
    public String lastCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONObject json = null;
        if (type != null && type.contains("json") && body.startsWith("[")) {
            // A JSON array (the statistics batches) reaches its handler as the raw body.
        } else if (type != null && type.contains("json") && !body.isEmpty()) {
            json = JSON.parseObject(body);
            for (String key : json.keySet()) {
                params.put(key, json.getString(key));
            }
        } else if (type == null || !type.startsWith("multipart/")) {
            parseForm(body, params);
        }
        String service = params.get("service");
        Handler handler;
        String name;
        if (path.startsWith("/appapi") && service != null) {
            name = service;
            handler = routes.get(service.toLowerCase(Locale.ROOT));
        } else {
            name = path.replaceFirst("^/+", "");
            handler = paths.get(name);
        }
        Reply reply;
        if (handler == null) {
            reply = Reply.fail(404, "no such service: " + name);
        } else {
            try {
                synchronized (state) {
                    reply = handler.handle(new Call(this, name, params, json, body));
                }
            } catch (Reply.Failure failure) {
                reply = failure.reply;
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.fail(500, String.valueOf(e));
            }
        }
        byte[] out = reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = new StandInServer(port);
        server.start();
        System.out.println("[standin] listening on http://127.0.0.1:" + server.getPort());
    }
}
