/*
 * Hosts an appeal form: it inflates its layout, reads the "uid" argument into userId, and hands
 * this fragment to the listeners for the back button, text field and submit button. The view
 * fields are lateinit and are assigned only in onViewCreated, so code that reads them must run
 * after that point.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callback2.MultiClickListener
import app.res2.IdRes
import app.res2.LayoutRes

class AppealFragment : Fragment() {
    var userId = ""

    lateinit var editText: EditText
    lateinit var contentLengthView: TextView
    lateinit var submitButton: TextView
    
    var enabled: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_appeal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or "uid" key leaves userId as the empty string.
        arguments?.let { bundle ->
            userId = bundle.getString("uid", "")
        }
        
        view.findViewById<View>(IdRes.back_button).setOnClickListener(MultiClickListener(this))
        editText = view.findViewById(IdRes.editText)
        // The watcher is attached before contentLengthView is looked up, which is fine because it
        // only fires on later edits.
        editText.addTextChangedListener(ContentTextWatcher(this))
        contentLengthView = view.findViewById(IdRes.content_length)
        submitButton = view.findViewById(IdRes.submit_button)
        submitButton.setOnClickListener(AppealClickListener(this))
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }
}
