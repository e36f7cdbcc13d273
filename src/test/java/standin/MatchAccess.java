package standin;

/** For tests: the match queues and calls the stand-in server keeps. */
public class MatchAccess {
    /** The anchor waits in the match queue, as after its own Match.AnchorMatch. */
    public static void anchorWaits(StandInServer server, State.User anchor) {
        synchronized (server.state) {
            // Only the entry keyed by the anchor's id is put; no match request goes through the
            // server.
            server.state.match.waitingAnchors.put(anchor.id, 0);
        }
    }

    public static boolean audienceWaits(StandInServer server, String uid) {
        synchronized (server.state) {
            return server.state.match.waitingAudiences.containsKey(uid);
        }
    }

    /** The status of call showId: 0 ringing, 1 talking, 2 ended. */
    public static int callStatus(StandInServer server, String showId) {
        synchronized (server.state) {
            // get gives null for an unknown showId, so reading status then throws
            // NullPointerException.
            return server.state.live.calls.get(showId).status;
        }
    }

    public static boolean ended(StandInServer server, String roomId) {
        synchronized (server.state) {
            // As with calls, an unknown roomId throws here.
            return server.state.match.rooms.get(roomId).ended;
        }
    }

    /** The user has used up the free matches of the paid gender choice. */
    public static void noFreeMatches(StandInServer server, State.User user) {
        synchronized (server.state) {
            // Sets the used count to the quota itself, MatchModule.FREE_MATCHES.
            server.state.match.freeMatchesUsed.put(user.id, MatchModule.FREE_MATCHES);
        }
    }

    public static int coins(StandInServer server, State.User user) {
        synchronized (server.state) {
            // fastjson's getIntValue gives 0 when the profile has no coin field.
            return user.profile.getIntValue("coin");
        }
    }

    public static void setCoins(StandInServer server, State.User user, int coins) {
        synchronized (server.state) {
            // Changes the profile object in place, so handlers that read the same user object see
            // the new balance.
            user.profile.put("coin", coins);
        }
    }

    /** The anchor's device answers call showId as the anchor's call screen does: Live.AnchorAnswer, then IM action 11. */
    public static void anchorAnswers(StandInServer server, State.User anchor, String audience, String showId) {
        synchronized (server.state) {
            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put("uid", anchor.id);
            params.put("token", anchor.token);
            params.put("showid", showId);
            // Calls the handler directly, not over HTTP, and takes data.info[0].zego_stream_id
            // from its JSON reply; that stream becomes the pull field of the answer.
            String stream = com.alibaba.fastjson.JSON.parseObject(LiveModule.anchorAnswer(new Call(server,
                    "Live.AnchorAnswer", params, null, "")).toJson()).getJSONObject("data").getJSONArray("info")
                    .getJSONObject(0).getString("zego_stream_id");
            com.alibaba.fastjson.JSONObject signal = new com.alibaba.fastjson.JSONObject();
            signal.put("method", "call");
            signal.put("action", 11);
            signal.put("pull", stream);
            signal.put("platform", "Android");
            // Online is "1" for the answer, as for speaking; the invite and the cancel send "0".
            send(server, anchor, audience, signal, "1");
        }
    }

    /** The caller's device calls anchor as the caller's call screen does: Live.Checklive, then the IM invite (action 0); the call's showid. */
    public static String callerInvites(StandInServer server, State.User caller, String anchor) {
        synchronized (server.state) {
            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put("uid", caller.id);
            params.put("token", caller.token);
            params.put("liveuid", anchor);
            // Checklive's first info entry gives the showid, the price (total) and the stream to
            // pull, and all three go into the invite.
            com.alibaba.fastjson.JSONObject info = com.alibaba.fastjson.JSON.parseObject(LiveModule.checkLive(new Call(
                    server, "Live.Checklive", params, null, "")).toJson()).getJSONObject("data").getJSONArray("info")
                    .getJSONObject(0);
            com.alibaba.fastjson.JSONObject signal = new com.alibaba.fastjson.JSONObject();
            signal.put("method", "call");
            signal.put("action", 0);
            signal.put("type", 1);
            // The invite's room id is the call's showid, which is also returned so a test can pass
            // it to callStatus or anchorAnswers.
            signal.put("zego_room_id", info.getString("showid"));
            signal.put("uid", caller.id);
            signal.put("price", info.getString("total"));
            signal.put("pull", info.getString("zego_stream_id"));
            signal.put("ring_type", 1);
            signal.put("platform", "Android");
            send(server, caller, anchor, signal, "0");
            return info.getString("showid");
        }
    }

    /** The caller's device gives up the call before it is answered (IM action 1). */
    public static void callerCancels(StandInServer server, State.User caller, String anchor) {
        // The signal touches only local objects, so it is built before the lock is taken.
        com.alibaba.fastjson.JSONObject signal = new com.alibaba.fastjson.JSONObject();
        signal.put("method", "call");
        signal.put("action", 1);
        signal.put("type", 1);
        signal.put("platform", "Android");
        synchronized (server.state) {
            send(server, caller, anchor, signal, "0");
        }
    }

    /** The peer's device tells that he started or stopped speaking in room (IM "speeching"). */
    public static void speaking(StandInServer server, State.User from, String to, String room, boolean speaking) {
        com.alibaba.fastjson.JSONObject signal = new com.alibaba.fastjson.JSONObject();
        signal.put("method", "speeching");
        signal.put("action", 0);
        // The flag travels as a JSON boolean.
        signal.put("is_speeching", speaking);
        signal.put("zego_room_id", room);
        synchronized (server.state) {
            send(server, from, to, signal, "1");
        }
    }

    private static void send(StandInServer server, State.User from, String to, com.alibaba.fastjson.JSONObject signal,
                             String online) {
        com.alibaba.fastjson.JSONObject elem = new com.alibaba.fastjson.JSONObject();
        elem.put("type", "Custom");
        // The signal JSON is Base64-encoded into a Custom element, the form that
        // ImModuleAccess.signals decodes.
        elem.put("data", java.util.Base64.getEncoder().encodeToString(signal.toJSONString().getBytes()));
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("identifier", from.id);
        params.put("usersig", ImModule.sig(from));
        params.put("to", to);
        params.put("online", online);
        // The message is assembled as text with this one element, in the shape {"elems":[...]}.
        params.put("msg", "{\"elems\":[" + elem.toJSONString() + "]}");
        // The Call carries no body; usersig comes from ImModule.sig for the sender, the value a
        // device of that user would send.
        ImModule.timSend(new Call(server, "Tim.send", params, null, ""));
    }
}
