/*
 * Static helpers that send GET requests through the shared HttpClient instance for deleting and
 * listing the user's own videos, with results delivered to the given HttpCallback. The uid and
 * token come from AppSession each time a request is built, so a request always carries the session
 * current at that moment.
 */
package app.video2;

import app.res3.AppSession;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;

public class VideoApi {

    /**
     * 取消网络请求
     */
    public static void cancelRequest(String tag) {
        // Cancels requests in the shared client that were registered under this tag.
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * 删除我的视频
     */
    public static void deleteVideo(String videoId, HttpCallback callback) {

        // videoId is sent unchanged as the videoid parameter, next to the current uid and token.
        HttpClient.getInstance().get("Video.DelVideo","videoDelete")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("videoid", videoId)

                .execute(callback);


    }

    /**
     * 获取我的视频
     */
    public static void getMyVideos(int p, HttpCallback callback) {

        // p is passed through unchanged as the "p" parameter.
        HttpClient.getInstance().get("Video.MyVideo","getMyVideo")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("p", p)

                .execute(callback);

    }


}
