package standin;

/** For tests: the feeds and photos the stand-in server keeps. */
public class FeedAccess {
    /** The text of the newest feed of uid, or null. */
    public static String lastFeedContent(StandInServer server, String uid) {
        synchronized (server.state) {
            String content = null;
            for (TweetModule.Feed feed : server.state.tweets.feeds.values()) {
                if (feed.uid.equals(uid)) content = feed.content;
            }
            return content;
        }
    }

    public static int feedCount(StandInServer server) {
        synchronized (server.state) {
            return server.state.tweets.feeds.size();
        }
    }

    public static int wallCount(StandInServer server, String uid) {
        synchronized (server.state) {
            return server.state.photos.walls.getOrDefault(uid, java.util.Collections.emptyList()).size();
        }
    }
}
