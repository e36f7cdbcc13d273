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

    /** How many media the newest feed of uid has, each uploaded to the server (-1 when one was not). */
    public static int lastFeedMediaCount(StandInServer server, String uid) {
        synchronized (server.state) {
            TweetModule.Feed last = null;
            for (TweetModule.Feed feed : server.state.tweets.feeds.values()) {
                if (feed.uid.equals(uid)) last = feed;
            }
            if (last == null) return 0;
            for (String key : last.medias) {
                if (!server.state.photos.uploads.containsKey(key)) return -1;
            }
            return last.medias.size();
        }
    }

    /** The topic id of the newest feed of uid, or null. */
    public static String lastFeedTopic(StandInServer server, String uid) {
        synchronized (server.state) {
            String topic = null;
            for (TweetModule.Feed feed : server.state.tweets.feeds.values()) {
                if (feed.uid.equals(uid)) topic = feed.topic;
            }
            return topic;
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

    /** Adds a wall photo under review for uid, as Wall.setEditWallV2 does. */
    public static void addWallPhoto(StandInServer server, String uid, String url) {
        synchronized (server.state) {
            com.alibaba.fastjson.JSONObject photo = new com.alibaba.fastjson.JSONObject(true);
            photo.put("id", String.valueOf(server.state.photos.nextId++));
            photo.put("url", url);
            photo.put("status", 0);
            server.state.photos.walls.computeIfAbsent(uid, k -> new java.util.ArrayList<>()).add(photo);
        }
    }

    /** Adds a passed video of uid with a title. */
    public static void addVideo(StandInServer server, String uid, String title) {
        synchronized (server.state) {
            com.alibaba.fastjson.JSONObject video = new com.alibaba.fastjson.JSONObject(true);
            video.put("id", String.valueOf(server.state.photos.nextId++));
            video.put("uid", uid);
            video.put("title", title);
            video.put("href", "v.mp4");
            video.put("status", 1);
            server.state.photos.videos.computeIfAbsent(uid, k -> new java.util.ArrayList<>()).add(video);
        }
    }

    /** Adds a passed feed of uid with text and photos (their upload keys), as Tweet.Create stores it; returns its id. */
    public static String addFeed(StandInServer server, String uid, String content, String... photoKeys) {
        return addTopicFeed(server, uid, null, content, photoKeys);
    }

    /** The same, on a topic (its id). */
    public static String addTopicFeed(StandInServer server, String uid, String topic, String content, String... photoKeys) {
        synchronized (server.state) {
            TweetModule.Data data = server.state.tweets;
            TweetModule.Feed feed = new TweetModule.Feed(String.valueOf(data.nextId++), uid, "image", content, topic,
                    new java.util.ArrayList<>(java.util.Arrays.asList(photoKeys)));
            data.feeds.put(feed.id, feed);
            return feed.id;
        }
    }

    /** The comments' texts of a feed, oldest first. */
    public static java.util.List<String> reviews(StandInServer server, String feedId) {
        synchronized (server.state) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            for (String id : server.state.tweets.feeds.get(feedId).reviews) {
                texts.add(server.state.tweets.reviews.get(id).getString("content"));
            }
            return texts;
        }
    }

    public static boolean likes(StandInServer server, String feedId, String uid) {
        synchronized (server.state) {
            return server.state.tweets.feeds.get(feedId).likes.contains(uid);
        }
    }

    /** Adds a text feed (a dynamic) of uid, as Tweet.Create does. */
    public static void addFeed(StandInServer server, String uid, String content) {
        synchronized (server.state) {
            String id = String.valueOf(server.state.tweets.nextId++);
            server.state.tweets.feeds.put(id, new TweetModule.Feed(id, uid, "text", content, null, new java.util.ArrayList<>()));
        }
    }
}
