package listener

import android.net.Network
import android.net.NetworkCapabilities

/** Network changes passed on to the screens listed in CommonAppContext.listeners. */
interface NetworkListener {
    fun onAvailable(network: Network) {}

    fun onLost(network: Network) {}

    fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {}
}
