package com.aliyun.player.nativeclass;

// Stand-in for the Aliyun video player (not served here), written from the app's calls only: buffering and network settings.
public class PlayerConfig {
    public int mStartBufferDuration;
    public int mHighBufferDuration;
    public int mMaxBufferDuration;
    public int mMaxDelayTime;
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
}
