package app.match

import app.common.AppRouter
import com.galnovo.main.bean.SubcribeAudBean
import listener.ItemClickListener

/** Row taps of MyAppointmentFragment's list: a tap opens the booked user's home page. */
object AppointmentRowClick {
    @JvmField
    val listener = ItemClickListener<SubcribeAudBean> { bean, _ ->
        if (bean?.id != null) AppRouter.navigateToUserHome(bean.id, false, "myAppointment")
    }
}
