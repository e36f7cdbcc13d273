// Stand-in backend (see StandInServer): everything the server remembers.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    public static class User {
        public final String id;
        public final String mobile;
        public String token;
        /** The profile fields as User.getBaseInfo returns them. */
        public final JSONObject profile = new JSONObject(true);

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    public final SecureRandom random = new SecureRandom();
    public final Map<String, User> usersByMobile = new HashMap<>();
    public final Map<String, User> usersById = new HashMap<>();
    /** Users by the third-party account (openid) they logged in with (Login.userLoginByThird). */
    public final Map<String, User> usersByOpenId = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** What Home.getConfig returns; tests and parts may change it. */
    public final JSONObject config = new JSONObject(true);
    /** Trade orders by order id (TradeModule). */
    public final Map<String, JSONObject> orders = new HashMap<>();
    /** Match queues, rooms and records (MatchModule). */
    final MatchModule.Data match = new MatchModule.Data();
    /** 1v1 calls and impressions (LiveModule). */
    final LiveModule.Data live = new LiveModule.Data();
    /** Feeds, comments, likes, topics and feed notifications (TweetModule). */
    final TweetModule.Data tweets = new TweetModule.Data();
    /** Avatars, profile and album photos (PhotoModule). */
    final PhotoModule.Data photos = new PhotoModule.Data();
    /** Statistics events uploaded to stats/upload, in arrival order. */
    public final List<JSONObject> events = new ArrayList<>();
    /** Banners the operators posted (bannerImg, bannerUrl, bannerTitle, type: the page that shows them). */
    public final List<JSONObject> banners = new ArrayList<>();
    /** Messages, phrases and pushes (ImModule). */
    final ImModule.Data im = new ImModule.Data();
    /** Profile visits (SocialModule). */
    public final SocialModule.Data social = new SocialModule.Data();
    /** Gifts feeds received (GiftModule). */
    final GiftModule.Data gifts = new GiftModule.Data();
    /** Comments on short videos (DynamicModule). */
    final DynamicModule.Data dynamics = new DynamicModule.Data();
    /** Facebook's accounts and tokens (FacebookModule). */
    final FacebookModule.Data facebook = new FacebookModule.Data();
    private int nextUid = 100001;

    public User newUser(String mobile) {
        User user = new User(String.valueOf(nextUid++), mobile);
        if (mobile != null) {
            usersByMobile.put(mobile, user);
        }
        usersById.put(user.id, user);
        return user;
    }

    public String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }
}
