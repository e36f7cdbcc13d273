// Stand-in for the Zego Express SDK (a camera device and media server that can't be had here): only the members the app calls; no media.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoViewMode;

// Stand-in for the Zego Express SDK (not served here): data holder, written from the app's calls only.
public class ZegoCanvas {
    public Object view;
    public ZegoViewMode viewMode = ZegoViewMode.ASPECT_FIT;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
