package app.callback2

import com.galnovo.main.bean.VipPrivilegeBean

/** Builds the VIP privilege list: each call finishes one bean and starts the next. */
object VipPrivilegeFactory {
    @JvmStatic
    fun create(bean: VipPrivilegeBean, iconResId: Int, list: MutableList<VipPrivilegeBean>): VipPrivilegeBean {
        bean.setIconResId(iconResId)
        list.add(bean)
        return VipPrivilegeBean()
    }
}
