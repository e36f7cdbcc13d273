// Stand-in backend (see StandInServer): the customer-service help desk. HTTP paths under elva/ and
// api/ answer the chat SDK's init, FAQ, statistics and push-token requests in their own shape, and
// an agent on the MQTT broker (Debian's mosquitto, port from -Dstandin.mqtt.port, default 1883)
// answers the chat: the device publishes to topic/<appId>/<uid>/<tag> and reads
// elva/topic/<appId>/<uid>/<cmd>. Replies are taken from the FAQ the desk keeps (best word match):
// the agent's chat (chat.private) gets its text, the bot's questions (alice.message.chat) also its
// link and the other questions of its section.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.Message;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class HelpDeskModule {
    public static final int MQTT_PORT = Integer.getInteger("standin.mqtt.port", 1883);

    /** Everything the desk remembers: its FAQ, the chat of each device, counters. */
    public final JSONArray sections = new JSONArray();
    public final List<JSONObject> chat = new ArrayList<>();
    public final List<String> pushTokens = new ArrayList<>();
    public int faqVersion = 1;
    public int activeReports;
    private final StandInServer server;
    private Thread agent;

    HelpDeskModule(StandInServer server) {
        this.server = server;
        addFaq("1", "Account", "How do I change my nickname?", "Open Me, tap your profile and edit the nickname.");
        addFaq("1", "Account", "How do I block a user?", "Open the user's page, tap the menu and choose Block; Settings lists blocked users.");
        addFaq("2", "Coins", "How do I recharge coins?", "Open Me, tap Coins and choose a package to recharge.");
    }

    static void register(StandInServer server) {
        HelpDeskModule desk = new HelpDeskModule(server);
        server.helpDesk = desk;
        server.path("elva/api/init", desk::init);
        server.path("elva/api/faqs", call -> desk.faqs(call, true));
        server.path("elva/api/faqs1", call -> desk.faqs(call, false));
        server.path("elva/api/faqs2", call -> desk.faqs(call, false));
        server.path("elva/api/dau", call -> desk.count());
        server.path("elva/api/point", call -> desk.count());
        server.path("api/crmtoken", desk::crmToken);
    }

    /** Adds one FAQ to its section (made when new); a new FAQ version is announced to devices. */
    public synchronized void addFaq(String sectionId, String sectionName, String question, String answer) {
        JSONObject section = null;
        for (int i = 0; i < sections.size(); i++) {
            if (sectionId.equals(sections.getJSONObject(i).getString("sectionId"))) section = sections.getJSONObject(i);
        }
        if (section == null) {
            section = new JSONObject(true);
            section.put("sectionId", sectionId);
            section.put("sectionName", sectionName);
            section.put("isValid", 1);
            section.put("faqs", new JSONArray());
            sections.add(section);
        }
        JSONArray faqs = section.getJSONArray("faqs");
        JSONObject faq = new JSONObject(true);
        faq.put("kmContentId", sectionId + "-" + (faqs.size() + 1));
        faq.put("kmMainid", sectionId + "-" + (faqs.size() + 1));
        faq.put("question", question);
        faq.put("content", answer);
        faq.put("isValid", 1);
        faqs.add(faq);
        faqVersion++;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getPort();
    }

    Reply init(Call call) {
        startAgent();
        JSONObject r = new JSONObject(true);
        r.put("svrip", "127.0.0.1");
        r.put("svrport", String.valueOf(MQTT_PORT));
        r.put("faqdata", base() + "/elva/api/faqs");
        r.put("faqYYdata", base() + "/elva/api/faqs1");
        r.put("faqdataForm", base() + "/elva/api/faqs2");
        r.put("upload", base() + "/elva/api/upload");
        r.put("show_url", base() + "/elva/mFAQ/show");
        r.put("point", base() + "/elva/api/point");
        r.put("apiDomain", "127.0.0.1:" + server.getPort());
        r.put("topic", "topic");
        r.put("isSetCrmToken", true);
        r.put("initPeriod", 0);
        r.put("appId", call.p("appId"));
        return Reply.raw(r);
    }

    /** The FAQ unless the device already holds this version (isrefresh "0"). */
    synchronized Reply faqs(Call call, boolean withWelcome) {
        JSONObject r = new JSONObject(true);
        String key = String.valueOf(faqVersion);
        boolean current = key.equals(call.p("faqkey"));
        r.put("isrefresh", current ? "0" : "1");
        r.put("faqkey", key);
        r.put("faqlist", sections);
        if (withWelcome) {
            JSONArray msgs = new JSONArray();
            msgs.add("Hello! Ask a question or pick one from the FAQ.");
            r.put("msgs", msgs);
        }
        return Reply.raw(r);
    }

    synchronized Reply count() {
        activeReports++;
        JSONObject r = new JSONObject(true);
        r.put("flag", true);
        r.put("count", activeReports);
        return Reply.raw(r);
    }

    synchronized Reply crmToken(Call call) {
        pushTokens.add(call.p("token"));
        JSONObject r = new JSONObject(true);
        r.put("flag", true);
        return Reply.raw(r);
    }

    /** The answer of the FAQ sharing most words with the question, or a receipt with its number. */
    synchronized String answer(String question) {
        JSONObject[] best = match(question);
        return best != null ? best[1].getString("content") : "Your message #" + chat.size() + " has been received; an agent will reply here.";
    }

    /** The section and the FAQ sharing most words with the question, or null. */
    synchronized JSONObject[] match(String question) {
        JSONObject[] best = null;
        int bestScore = 0;
        List<String> words = words(question);
        for (int i = 0; i < sections.size(); i++) {
            JSONArray faqs = sections.getJSONObject(i).getJSONArray("faqs");
            for (int j = 0; j < faqs.size(); j++) {
                int score = 0;
                for (String w : words(faqs.getJSONObject(j).getString("question"))) {
                    if (w.length() > 2 && words.contains(w)) score++;
                }
                if (score > bestScore) {
                    bestScore = score;
                    best = new JSONObject[]{sections.getJSONObject(i), faqs.getJSONObject(j)};
                }
            }
        }
        return best;
    }

    /**
     * The bot's answer to a question (alice.message.chat): the matched FAQ's text, a link to its
     * page, and the other questions of its section to ask next; a receipt when nothing matches.
     */
    synchronized JSONObject botAnswer(String uid, String question) {
        JSONObject entry = new JSONObject(true);
        entry.put("uid", uid);
        entry.put("msg", question);
        entry.put("time", System.currentTimeMillis());
        chat.add(entry);
        JSONObject reply = new JSONObject(true);
        reply.put("msg", answer(question));
        reply.put("timeMillis", System.currentTimeMillis());
        JSONObject[] best = match(question);
        if (best != null) {
            String id = best[1].getString("kmContentId");
            reply.put("question", best[1].getString("question"));
            JSONObject km = new JSONObject(true);
            km.put("type", "faq");
            km.put("id", id);
            reply.put("alicekm", km);
            JSONObject url = new JSONObject(true);
            url.put("title", best[1].getString("question"));
            url.put("content", base() + "/elva/mFAQ/show?faqid=" + id);
            reply.put("url", url);
            JSONArray actions = new JSONArray();
            JSONArray faqs = best[0].getJSONArray("faqs");
            for (int i = 0; i < faqs.size(); i++) {
                if (faqs.getJSONObject(i) == best[1]) continue;
                JSONObject action = new JSONObject(true);
                action.put("action", faqs.getJSONObject(i).getString("question"));
                action.put("reply", faqs.getJSONObject(i).getString("question"));
                actions.add(action);
            }
            reply.put("actions", actions);
        }
        return reply;
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : String.valueOf(text).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) out.add(w);
        }
        return out;
    }

    /** Connects the agent to the broker once; it runs until the process ends. */
    synchronized void startAgent() {
        if (agent != null) return;
        agent = new Thread(this::runAgent, "standin-helpdesk-agent");
        agent.setDaemon(true);
        agent.start();
    }

    private void runAgent() {
        try {
            MQTT mqtt = new MQTT();
            mqtt.setHost("127.0.0.1", MQTT_PORT);
            mqtt.setClientId("standin-helpdesk-" + server.getPort());
            BlockingConnection c = mqtt.blockingConnection();
            c.connect();
            c.subscribe(new Topic[]{new Topic("topic/#", QoS.AT_MOST_ONCE)});
            while (true) {
                Message m = c.receive();
                m.ack();
                handle(c, m.getTopic(), new String(m.getPayload(), "UTF-8"));
            }
        } catch (Exception e) {
            System.out.println("[standin] help-desk agent stopped: " + e);
            synchronized (this) {
                agent = null;
            }
        }
    }

    private void handle(BlockingConnection c, String topic, String payload) throws Exception {
        String[] parts = topic.split("/");
        if (parts.length < 4) return;
        String device = "elva/" + parts[0] + "/" + parts[1] + "/" + parts[2] + "/";
        String tag = parts[parts.length - 1];
        JSONObject in = payload.trim().startsWith("{") ? JSONObject.parseObject(payload) : new JSONObject();
        JSONObject out = new JSONObject(true);
        switch (tag) {
            case "login":
                out.put("flag", true);
                send(c, device + "login", out);
                break;
            case "chat.private": {
                String msg = in.getString("msg");
                String answer;
                synchronized (this) {
                    JSONObject entry = new JSONObject(true);
                    entry.put("uid", parts[2]);
                    entry.put("msg", msg);
                    entry.put("time", in.getLongValue("timeStamp"));
                    chat.add(entry);
                    answer = answer(msg);
                }
                out.put("flag", true);
                out.put("timeStamp", in.getString("timeStamp"));
                send(c, device + "chat.private", out);
                JSONObject reply = new JSONObject(true);
                reply.put("msg", answer);
                reply.put("nickname", "Agent");
                reply.put("time", System.currentTimeMillis());
                send(c, device + "pushChat", reply);
                break;
            }
            case "alice.message.chat":
                send(c, device + tag, botAnswer(parts[2], in.getString("msg")));
                break;
            default:
                break;
        }
    }

    private static void send(BlockingConnection c, String topic, JSONObject body) throws Exception {
        c.publish(topic, body.toJSONString().getBytes("UTF-8"), QoS.AT_MOST_ONCE, false);
    }
}
