/*
 * Handles the booked-appointment list response for MyAppointmentFragment. It shows or hides the
 * fragment's no-data group and fills the fragment's adapter from the returned strings. It clears
 * mRequestSent on both error and success.
 */
package app.match

import android.view.View
import androidx.constraintlayout.widget.Group
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.bean.SubcribeAudBean
import app.res2.IdRes
import java.util.ArrayList

/**
 * 获取已预约列表回调
 */
class AppointmentCallback(private val fragment: MyAppointmentFragment) : HttpCallback() {
    override fun onError(msg: String?) {
        super.onError(msg)
        fragment.requireView().findViewById<Group>(IdRes.my_appointment_fragment_no_data_group).visibility = View.VISIBLE
        //已发起请求标志位
        fragment.mRequestSent = false
    }

    override fun onSuccess(code: Int, msg: String?, values: Array<String?>?) {
        // Null or empty values count as no data.
        if (values?.isNotEmpty() == true) {
            fragment.requireView().findViewById<Group>(IdRes.my_appointment_fragment_no_data_group).visibility = View.GONE
            // contentToString joins the strings into one bracketed, comma-separated text such as
            // "[{...}, {...}]", which fastjson parses as a JSON array; the result replaces the
            // adapter's list instead of appending to it.
            fragment.mAppointmentAdapter?.beans = JSON.parseArray(values.contentToString(), SubcribeAudBean::class.java) as ArrayList<SubcribeAudBean>?
            fragment.mAppointmentAdapter?.notifyDataSetChanged()
        } else {
            fragment.requireView().findViewById<Group>(IdRes.my_appointment_fragment_no_data_group).visibility = View.VISIBLE
        }
        //已发起请求标志位
        fragment.mRequestSent = false
    }

}
