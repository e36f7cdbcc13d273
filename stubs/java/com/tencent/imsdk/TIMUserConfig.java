// Stand-in for the Tencent IM SDK's TIMUserConfig (see TIMManager): it holds the listeners that
// TIMManager calls. Only the members the app calls are here.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMConnListener connListener;
    private TIMRefreshListener refreshListener;
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }

    public TIMConnListener getConnectionListener() {
        return connListener;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}
