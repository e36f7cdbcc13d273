/*
 * Acts only on capability changes and ignores the lost and available callbacks. It reads the
 * AppSession singleton afresh on every change.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.net.Network
import android.net.NetworkCapabilities
import listener.NetworkListener
import app.res3.AppSession
import com.galnovo.flipmatch.AppContext
import com.galnovo.main.service.VersionUpdateCheckService

class VersionCheckNetworkCallback(@JvmField val appContext: AppContext) : NetworkListener {

    override fun onLost(network: Network) {}

    override fun onAvailable(network: Network) {}

    // Starts the version update check when the network changes and the session allows it.
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        val session = AppSession.getInstance()
        if (session.isUserLoaded && session.isInForeground && !AppSession.suppressUpdateCheck) {
            val context: Context = appContext
            try {
                // Each qualifying change issues a new start. An exception, such as the system
                // refusing the start, is caught and dropped, so the next change simply tries
                // again.
                context.startService(Intent(context, VersionUpdateCheckService::class.java))
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
