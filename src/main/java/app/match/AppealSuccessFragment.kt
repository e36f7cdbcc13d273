/*
 * Inflates a fixed confirmation layout and gives its close button a MultiClickListener built
 * around this fragment; the fragment keeps no other state.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callback2.MultiClickListener
import app.res2.AppResources

/**
 * Confirmation screen displayed after an appeal has been submitted successfully.
 */
class AppealSuccessFragment : Fragment(){
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            AppResources.LayoutRes.fragment_appeal_submit_success,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(AppResources.IdRes.close_button)
            .setOnClickListener(MultiClickListener(this))
    }
}
