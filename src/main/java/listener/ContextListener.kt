package listener

import android.net.Network
import android.net.NetworkCapabilities

// Network state listener held in CommonAppContext.listeners; AppContext forwards the system's
// default-network callbacks to every registered listener.
interface ContextListener {
    fun onAvailable(network: Network)
    fun onLost(network: Network)
    fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities)
}
