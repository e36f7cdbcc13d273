package dialog

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galnovo.flipmatch.R

// Shown by the launcher while the network is gone; the launcher dismisses it when the network
// comes back. Its button opens the system's network settings.
class NetworkLostDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val message = TextView(context)
        message.setText(R.string.start_network_lost)
        val settings = Button(context)
        settings.setText(R.string.start_network_settings)
        settings.setOnClickListener { startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(48, 48, 48, 48)
        root.addView(message)
        root.addView(settings)
        return root
    }
}
