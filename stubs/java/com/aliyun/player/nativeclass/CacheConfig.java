package com.aliyun.player.nativeclass;

// Stand-in for the Aliyun video player (not served here), written from the app's calls only: where and how much to cache.
public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
