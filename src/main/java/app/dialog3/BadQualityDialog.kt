package app.dialog3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.galnovo.main.R

/** Offered during a call whose video has been poor for a while: keep waiting, or end the call. */
class BadQualityDialog : DialogFragment() {

    interface Listener {
        fun onStay()

        fun onEndCall()
    }

    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_bad_quality, null)
        view.findViewById<View>(R.id.bad_quality_stay).setOnClickListener { listener?.onStay() }
        view.findViewById<View>(R.id.bad_quality_end).setOnClickListener { listener?.onEndCall() }
        isCancelable = false
        val dialog = Dialog(requireContext())
        dialog.setContentView(view)
        return dialog
    }
}
