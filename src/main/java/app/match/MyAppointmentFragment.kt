/*
 * Shows the user's appointment list in a RecyclerView, laid out by VirtualLayoutManager through a
 * DelegateAdapter that holds one AppointmentAdapter. onViewCreated builds the list and its tap
 * handlers. onResume requests page 1 with the session uid and token, and AppointmentCallback
 * handles the reply. onDestroy cancels requests tagged getMySubcribeList.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppointmentAdapter
import app.callback2.MultiClickListener
import mb.CallActions
import app.res2.IdRes
import app.res2.LayoutRes
import app.res3.AppSession
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.galnovo.common.http.HttpClient
import java.util.LinkedList

class MyAppointmentFragment : Fragment() {


    /**
     * Set before the request is sent, so later resumes do not send it again; this class never sets
     * it back to false.
     */
    var mRequestSent = false

    var mAppointmentAdapter: AppointmentAdapter? = null
    override fun onResume() {
        super.onResume()
        // Requests only while the adapter is missing or empty and no request has been sent.
        // onResume runs after onViewCreated, so the adapter normally exists by then.
        if ((if (mAppointmentAdapter == null) 0 else mAppointmentAdapter!!.itemCount) <= 0 && !mRequestSent) {
            mRequestSent = true
            HttpClient.getInstance()["Subscribe.GetMeto", "getMySubcribeList"]
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token)
                .params("p", 1)
                .execute(AppointmentCallback(this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            LayoutRes.fragment_my_appointment,
            container, false
        )
        return view
    }

    override fun onDestroy() {
        // Cancels the list request by its tag before the fragment is destroyed, so a late reply is
        // not delivered to it.
        CallActions.cancelRequests("getMySubcribeList")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no activity, the layout manager and the row adapter are both null, and the
        // DelegateAdapter gets an empty list.
        val layoutManager = if (getActivity() == null) null else VirtualLayoutManager(getActivity()!!)
        (this.getView()
            ?.findViewById<View>(IdRes.my_appointment_fragment_recyclerView) as RecyclerView).layoutManager =
            layoutManager
        val delegateAdapter = DelegateAdapter(layoutManager, true)
        (this.getView()
            ?.findViewById<View>(IdRes.my_appointment_fragment_recyclerView) as RecyclerView).adapter =
            delegateAdapter
        val adapters: MutableList<DelegateAdapter.Adapter<*>> = LinkedList<DelegateAdapter.Adapter<*>>()
        // The adapter's row taps go to AppointmentRowClick.listener.
        mAppointmentAdapter = if (getActivity() == null) null else AppointmentAdapter(
            getActivity()!!,
            AppointmentRowClick.listener
        )
        if (mAppointmentAdapter != null) {
            adapters.add(mAppointmentAdapter!!)
        }
        // Registers one adapter, or none when there was no activity.
        delegateAdapter.setAdapters(adapters)
        (this.getView()
            ?.findViewById<View>(IdRes.my_appointment_fragment_invite_match_tips) as TextView).setOnClickListener(
            MultiClickListener(this)
        )
    }
}
