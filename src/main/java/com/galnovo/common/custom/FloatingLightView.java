package com.galnovo.common.custom;

/**
 * The floating lights of the gift overlay. Its only caller, GiftOverlay, resets the vertical offset
 * that all lights share.
 */
public class FloatingLightView {
    public static int sOffsetY;
}
