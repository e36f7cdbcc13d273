package callback;

import com.galnovo.main.bean.VipPrivilegeBean;

import java.util.List;

/** Builds the VIP privilege list one item at a time. */
public class VipPrivilegeHelper {
    /** Gives item its icon, adds it to items and returns a fresh item for the next privilege. */
    public static VipPrivilegeBean addItem(VipPrivilegeBean item, int iconResId, List<VipPrivilegeBean> items) {
        items.add(item.setIconResId(iconResId));
        return new VipPrivilegeBean();
    }
}
