package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.galnovo.main.R

/**
 * Asks before a match record with [toUid] is deleted ("Match.DeleteLog"); the record screen reloads
 * through [listener] once it is gone. Re-created with its screen, it keeps [toUid], and the screen sets [listener] again.
 */
class DeleteDialog(@JvmField var toUid: String? = null) : DialogFragment() {

    /** Who hears of the deletion. */
    interface OnDeleteClickListener

    var listener: OnDeleteClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) toUid = savedInstanceState.getString("toUid")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("toUid", toUid)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_match_record_delete, null)
        view.findViewById<android.view.View>(R.id.tv_delete_record_cancel).setOnClickListener(DeleteRecordClickListener(this, 0))
        view.findViewById<android.view.View>(R.id.tv_delete_record_confirm).setOnClickListener(DeleteRecordClickListener(this, 1))
        val dialog = Dialog(requireContext())
        dialog.setContentView(view)
        return dialog
    }
}
