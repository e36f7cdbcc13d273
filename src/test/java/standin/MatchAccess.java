package standin;

/** For tests: the match queues and calls the stand-in server keeps. */
public class MatchAccess {
    /** The anchor waits in the match queue, as after its own Match.AnchorMatch. */
    public static void anchorWaits(StandInServer server, State.User anchor) {
        synchronized (server.state) {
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
            return server.state.live.calls.get(showId).status;
        }
    }

    public static boolean ended(StandInServer server, String roomId) {
        synchronized (server.state) {
            return server.state.match.rooms.get(roomId).ended;
        }
    }

    /** The user has used up the free matches of the paid gender choice. */
    public static void noFreeMatches(StandInServer server, State.User user) {
        synchronized (server.state) {
            server.state.match.freeMatchesUsed.put(user.id, MatchModule.FREE_MATCHES);
        }
    }

    public static int coins(StandInServer server, State.User user) {
        synchronized (server.state) {
            return user.profile.getIntValue("coin");
        }
    }

    public static void setCoins(StandInServer server, State.User user, int coins) {
        synchronized (server.state) {
            user.profile.put("coin", coins);
        }
    }
}
