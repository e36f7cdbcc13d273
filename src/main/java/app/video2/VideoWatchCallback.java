/*
 * Handles the HTTP reply for one video and, on success, posts a VideoWatchEvent carrying that
 * video's id and the "nums" string from the reply on the app's event bus.
 */
package app.video2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.video.event.VideoWatchEvent;

import app.event.EventBusHelper;

public class VideoWatchCallback extends HttpCallback {

    /**
     * Copied into every event this callback posts, so each request needs its own instance.
     */
    public final String videoId;

    public VideoWatchCallback(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        // Posts nothing unless code is 0 and info has at least one entry; only the first entry is
        // parsed as a JSON object.
        if (0 == code && info != null && info.length > 0) {
    JSONObject parseObject = JSON.parseObject(info[0]);
    EventBusHelper.getInstance().post(new VideoWatchEvent(videoId, parseObject.getString("nums")));
    }
    }
}
