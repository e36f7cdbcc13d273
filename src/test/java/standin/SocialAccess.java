package standin;

/** For tests: a follow (a like) as another user's device makes it. */
public class SocialAccess {
    public static void follow(StandInServer server, String from, String to) {
        synchronized (server.state) {
            server.follow.of(from).add(to);
        }
    }
}
