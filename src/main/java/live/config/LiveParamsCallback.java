/*
 * Handles the reply to a live-stream settings request by copying push and picture-quality
 * parameters into the session-wide ConfigBean held by AppSession. The first data entry is a JSON
 * object whose live_params field is itself a JSON string, so it is parsed twice before any value
 * is read.
 */
package live.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.http.HttpCallback;

import org.jetbrains.annotations.Nullable;

import app.res3.AppSession;

/**
 * 直播相关的参数配置
 */
public class LiveParamsCallback extends HttpCallback {

  @Override
  public void onSuccess(int code, @Nullable String message, @Nullable String[] data) {
    ConfigBean bean = AppSession.getInstance().getConfig();
    // Nothing changes unless the code is 0, at least one data entry arrived and the session
    // already holds a config.
    if (code != 0 || data == null || data.length == 0 || bean == null) {
      return;
    }
    JSONObject object = JSON.parseObject(data[0]);
    String liveParams = object.getString("live_params");
    if (TextUtils.isEmpty(liveParams)) {
      return;
    }
    // Keys missing from live_params read as false or 0 and still overwrite the current settings.
    JSONObject liveParamsJson = JSON.parseObject(liveParams);
    // 流量控制是否关注远端的流量
    bean.setTrafficControlAlsoFocusOnRemote(
        liveParamsJson.getBooleanValue("traffic_control_also_focus_on_remote"));
    // 视频推流分辨率设置
    bean.setVideoPushPreset(liveParamsJson.getIntValue("video_push_preset"));
    // 视频推流帧率设置
    bean.setVideoPushFps(liveParamsJson.getIntValue("video_push_fps"));
    // 视频推流码率
    bean.setVideoPushBitrate(liveParamsJson.getIntValue("video_push_bitrate"));
    // 是否关闭 SVC
    bean.setCloseSVC(liveParamsJson.getBooleanValue("close_SVC"));
    // 判断画质是否良好：最小接收帧率
    bean.setMinGoodQualityRecvFps(liveParamsJson.getIntValue("min_good_quality_recv_fps"));
    // 判断画质是否良好：最小渲染帧率
    bean.setMinGoodQualityRenderFps(liveParamsJson.getIntValue("min_good_quality_render_fps"));
  }
}
