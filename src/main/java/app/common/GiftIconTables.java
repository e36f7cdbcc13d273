/*
 * Holds two shared lookup tables from small integer keys to drawable ids in DrawableResources,
 * filled by static blocks when the class is first used. DigitSpanBuilder reads giftCountIcons with
 * a digit from 0 to 9. SparseIntArray.get returns 0 for a key with no entry, for example 10 in
 * giftCountIcons or 4 in userLineIcons.
 */
package app.common;

import android.util.SparseIntArray;

import app.res3.DrawableResources;

/**
 * 一些图标索引表
 */

public class GiftIconTables {
    public static SparseIntArray giftCountIcons = new SparseIntArray();

    static {
        giftCountIcons.put(0, DrawableResources.icon_live_gift_count_0);
        giftCountIcons.put(1, DrawableResources.icon_live_gift_count_1);
        giftCountIcons.put(2, DrawableResources.icon_live_gift_count_2);
        giftCountIcons.put(3, DrawableResources.icon_live_gift_count_3);
        giftCountIcons.put(4, DrawableResources.icon_live_gift_count_4);
        giftCountIcons.put(5, DrawableResources.icon_live_gift_count_5);
        giftCountIcons.put(6, DrawableResources.icon_live_gift_count_6);
        giftCountIcons.put(7, DrawableResources.icon_live_gift_count_7);
        giftCountIcons.put(8, DrawableResources.icon_live_gift_count_8);
        giftCountIcons.put(9, DrawableResources.icon_live_gift_count_9);
    }

    public static SparseIntArray userLineIcons = new SparseIntArray();

    static {
        // Keys 0 to 3 pick off, disturb, chat and on in that order, not the alphabetical order of
        // these names, so a key cannot be added to a base id to find its image.
        userLineIcons.put(0, DrawableResources.o_user_line_off);
        userLineIcons.put(1, DrawableResources.o_user_line_disturb);
        userLineIcons.put(2, DrawableResources.o_user_line_chat);
        userLineIcons.put(3, DrawableResources.o_user_line_on);
    }


}
