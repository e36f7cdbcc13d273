/*
 * Holds a single static helper for scaled float arithmetic.
 */
package com.galnovo.main.guide;

/**
 * 浮点运算工具类
 */
public final class FloatMathUtil {

    /**
     * Both scale factors multiply the value before the offset is added, e.g. 2 × 3 × 0.5 + 1 = 4.
     */
    public static float scaleAndOffset(float value, float scale, float deltaScale, float offset) {
        return value * scale * deltaScale + offset;
    }
}
