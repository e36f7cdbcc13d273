/*
 * Static tables mapping status codes to drawable ids, filled once when the class loads: main-line
 * status 0 to 3 and cash methods 1 to 3.
 */
package app.ads;

import android.util.SparseIntArray;

import app.res2.DrawableIds;

public class IconMapping {

    public static SparseIntArray mainLineIcons = new SparseIntArray();
    public static SparseIntArray cashIcons = new SparseIntArray();

    static {
        mainLineIcons.put(0, DrawableIds.o_main_line_off);
        mainLineIcons.put(1, DrawableIds.o_main_line_not_disturb);
        mainLineIcons.put(2, DrawableIds.o_main_line_chat_ing);
        mainLineIcons.put(3, DrawableIds.o_main_line_on);

        cashIcons.put(1,DrawableIds.icon_cash_ali);
        cashIcons.put(2,DrawableIds.icon_cash_wx);
        cashIcons.put(3,DrawableIds.icon_cash_bank);
    }

    public static int getMainLineIcon(int status) {
        // SparseIntArray.get returns 0 for an unmapped key, so a status of 4 or -1 yields 0 rather
        // than throwing.
        return mainLineIcons.get(status);
    }


}
